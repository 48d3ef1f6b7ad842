package com.zendalix.deployment;

import com.fmi.net.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** The steps of a deployment as they are done: each step's name and its result. */
public class DeploymentModel {
    private final List<NameValuePair> mData = new ArrayList<NameValuePair>();

    public synchronized void clear() {
        mData.clear();
    }

    public synchronized void add(String step, String result) {
        mData.add(new NameValuePair(step, result));
    }

    /** A copy of the steps so far. */
    public synchronized List<NameValuePair> getModelData() {
        return new ArrayList<NameValuePair>(mData);
    }
}
