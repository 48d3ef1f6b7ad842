/*
 * Wraps the AWS SDK's EC2, CloudFormation and SES clients so the admin server can inspect the
 * instance it runs on, find newer published images, and move its data onto a replacement instance.
 * Facts about the current machine come from plain HTTP reads of the instance metadata service,
 * while changes go through the EC2 client; the create, delete, attach and send calls report
 * through an AWSResult that carries an error code plus any IDs produced. runAWSUpgrade chains
 * these pieces in a fixed order: find the tagged data volume, snapshot it, launch a replacement,
 * and build a new volume from the snapshot. Its finally block then deletes the snapshot and
 * terminates either the new instance after a failure or this one after success. Long operations
 * block the calling thread in poll-and-sleep loops with fixed retry counts.
 */
package com.zendalix.adminserver;

import com.amazonaws.auth.InstanceProfileCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cloudformation.AmazonCloudFormation;
import com.amazonaws.services.cloudformation.AmazonCloudFormationClient;
import com.amazonaws.services.cloudformation.model.CreateStackRequest;
import com.amazonaws.services.cloudformation.model.DeleteStackRequest;
import com.amazonaws.services.cloudformation.model.DescribeStacksRequest;
import com.amazonaws.services.cloudformation.model.Parameter;
import com.amazonaws.services.cloudformation.model.Stack;
import com.amazonaws.services.cloudformation.model.StackStatus;
import com.amazonaws.services.ec2.AmazonEC2;
import com.amazonaws.services.ec2.AmazonEC2Client;
import com.amazonaws.services.ec2.model.Address;
import com.amazonaws.services.ec2.model.AssociateAddressRequest;
import com.amazonaws.services.ec2.model.AttachVolumeRequest;
import com.amazonaws.services.ec2.model.AttachVolumeResult;
import com.amazonaws.services.ec2.model.CreateSnapshotRequest;
import com.amazonaws.services.ec2.model.CreateSnapshotResult;
import com.amazonaws.services.ec2.model.CreateTagsRequest;
import com.amazonaws.services.ec2.model.CreateVolumeRequest;
import com.amazonaws.services.ec2.model.CreateVolumeResult;
import com.amazonaws.services.ec2.model.DeleteSnapshotRequest;
import com.amazonaws.services.ec2.model.DeleteVolumeRequest;
import com.amazonaws.services.ec2.model.DescribeAddressesRequest;
import com.amazonaws.services.ec2.model.DescribeImagesRequest;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeInstancesResult;
import com.amazonaws.services.ec2.model.DescribeSnapshotsRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotsResult;
import com.amazonaws.services.ec2.model.DescribeVolumesRequest;
import com.amazonaws.services.ec2.model.DescribeVolumesResult;
import com.amazonaws.services.ec2.model.DisassociateAddressRequest;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDevice;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDeviceSpecification;
import com.amazonaws.services.ec2.model.Filter;
import com.amazonaws.services.ec2.model.IamInstanceProfile;
import com.amazonaws.services.ec2.model.IamInstanceProfileSpecification;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceAttributeName;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMappingSpecification;
import com.amazonaws.services.ec2.model.ModifyInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.Placement;
import com.amazonaws.services.ec2.model.Reservation;
import com.amazonaws.services.ec2.model.RunInstancesRequest;
import com.amazonaws.services.ec2.model.RunInstancesResult;
import com.amazonaws.services.ec2.model.Snapshot;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.TerminateInstancesRequest;
import com.amazonaws.services.ec2.model.Volume;
import com.amazonaws.services.ec2.model.VolumeAttachment;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClient;
import com.amazonaws.services.simpleemail.model.Body;
import com.amazonaws.services.simpleemail.model.Content;
import com.amazonaws.services.simpleemail.model.Destination;
import com.amazonaws.services.simpleemail.model.Message;
import com.amazonaws.services.simpleemail.model.SendEmailRequest;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.util.FileUtils;
import com.fmi.net.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AWSManager {
    private static Logger logger = Logger.getLogger(AWSManager.class);

    /**
     * Positions of the major, minor, revision and build fields, both in the four-element int
     * arrays and in the split version strings.
     */
    private static int MAJOR = 0;
    private static int MINOR = 1;
    private static int REVISION = 2;
    private static int BUILD = 3;
    /**
     * isValidVersion rejects any image version whose major field equals this text, so such images
     * are never offered as upgrades.
     */
    private static String BETA_MAJOR_VERSION = "14";

    /**
     * Upgrade kinds: runAWSUpgrade writes the caller's value into the new instance's user data,
     * and logError compares it with these constants to pick a failure message; any other value
     * logs nothing.
     */
    public static String INSTANCE_TYPE_UPGRADE = "instancetype";
    public static String VERSION_TYPE_UPGRADE = "version";
    public static String VOLUME_TYPE_UPGRADE = "volume" ;
    public static String REFRESH_TYPE_UPGRADE = "refresh" ;

    // The instance metadata service: the AWS SDK's own setting
    // com.amazonaws.sdk.ec2MetadataServiceEndpointOverride (e.g. http://127.0.0.1:8111) points it elsewhere.
    private static final java.net.URI METADATA = java.net.URI.create(System.getProperty(
        "com.amazonaws.sdk.ec2MetadataServiceEndpointOverride", "http://169.254.169.254"));
    /**
     * Host and port come from the URI above. A URI without an explicit port reports -1, so 80 is
     * used: the default endpoint gives port 80, and the example override in the comment gives
     * 8111.
     */
    private static final String METADATA_HOST = METADATA.getHost();
    private static final int METADATA_PORT = (METADATA.getPort() < 0) ? 80 : METADATA.getPort();

    private AmazonEC2 mEC2;
    private InstanceProfileCredentialsProvider mCredProv;
    private AmazonCloudFormation mACF;
    /**
     * Set to the current UTC time at the start of every checkForUpgrade, before the image search,
     * so it records attempts, including ones whose search failed.
     */
    private ZonedDateTime mLastUpdateCheck;
    private DateTimeFormatter mDateFormatter;
    /**
     * Image ID of the newest image found to be newer than the running version. It is written only
     * when a check finds one, so a later check that finds nothing leaves the earlier value in
     * place.
     */
    private String mUpgradeAMI;

    /**
     * Builds the EC2 and CloudFormation clients from instance-profile credentials and then runs
     * one upgrade check. Constructing the object therefore makes an image query and reads the
     * version numbers from PreferencesManager.
     */
    public AWSManager () {
        mCredProv = new InstanceProfileCredentialsProvider();
        mEC2 = new AmazonEC2Client(mCredProv);
        // The SDK reports no current region when it cannot detect one from EC2, in which case the
        // EC2 client uses us-west-2.
        if (Regions.getCurrentRegion() == null) {
            mEC2.setRegion(Region.getRegion(Regions.US_WEST_2));
        } else {
            mEC2.setRegion(Regions.getCurrentRegion());
        }
        mACF = new AmazonCloudFormationClient(mCredProv);

        // Pattern used by getLastUpdateCheck: two-digit month, day and year, 24-hour time, then a
        // literal UTC suffix.
        mDateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy HH:mm:ss 'UTC'");

        // Runs one check right away, so getLastUpdateCheck has a time as soon as the constructor
        // returns, and getUpdateImageID holds an image ID if a newer one was found.
        checkForUpgrade();
    }

    //
    // do a search for our official AMI. we do this by looking for ami name that has
    // CF- prefix. then we extract the version info from the name and then compare the
    // current version and update version.
    //
    public boolean checkForUpgrade() {
        // The running version, as four ints in MAJOR..BUILD order, is compared field by field with
        // the best image version found.
        boolean needsUpgrade = false;

        int currentVers[] = new int[4];
        currentVers[0] = PreferencesManager.getMajorVersion();
        currentVers[1] = PreferencesManager.getMinorVersion();
        currentVers[2] = PreferencesManager.getRevision();
        currentVers[3] = PreferencesManager.getBuildNumber();
        mLastUpdateCheck = ZonedDateTime.now(ZoneOffset.UTC);

        AWSResult versResult = getUpgradeAMI();

        logger.info("Upgrade check results: " + versResult);

        // Any failed lookup, including NO_UPGRADE_FOUND when no image had a valid versioned name,
        // reports no upgrade and leaves mUpgradeAMI unchanged.
        if (versResult.getErrorCode() != AWSResult.NO_ERROR) {
            return needsUpgrade;
        }

        // If the image version fails to parse, its major field becomes -1. That can never exceed a
        // non-negative current major, so no upgrade is reported.
        int updateVers[] = parseVersion(versResult.getVersion());

        // apply logic of current vs update compare
        needsUpgrade = compareVersions(currentVers, updateVers);
        if (needsUpgrade == true) {
            mUpgradeAMI = versResult.getImageID();
            logger.info("Upgrade check: availale AMI: " + mUpgradeAMI);
        }

        return needsUpgrade;
	}

    private boolean isValidVersion(String version) {
        boolean isValid = false;

        if (version == null || version.trim().length() == 0) {
            logger.debug("Is '" + version + "' valid: " +  isValid);
            return isValid;
        }

        // split takes a regex, so the dot is escaped. Java drops trailing empty elements, so
        // '15.0.2.' yields three parts and is rejected.
        String revs[] = version.split("\\.");
        if (revs.length != 4) {
            logger.debug("Is '" + version + "' valid: " +  isValid);
            return isValid;
        }

        // we need to ignore late beta AMI's that are 14.INT.nn.nn.
        if (revs[MAJOR].equals(BETA_MAJOR_VERSION)) {
            logger.debug("Ignoring '" + version + "': 14.x is from the original beta.");
            return isValid;
        }


        // The parsed values are thrown away; parsing only tests each field, and a field with a
        // non-digit or one too large for an int ends in the catch.
        try {
            Integer.parseInt(revs[MAJOR]);
            Integer.parseInt(revs[MINOR]);
            Integer.parseInt(revs[REVISION]);
            Integer.parseInt(revs[BUILD]);
            isValid = true;
        } catch (Exception e) {
            logger.debug("Is '" + version + "' valid: " +  isValid + "(err=" + e + ")");
            return isValid;
        }

        logger.debug("Is '" + version + "' valid: " +  isValid);
        return isValid;
    }

    private String getVersionFromName(String imageName) {
        String version = "";

        if (imageName == null || imageName.trim().length() == 0 ||
                imageName.startsWith("CF-") == false) {
                return version;
        }

        String arr[] = imageName.split("[\\.-]");
        if (arr.length < 5) {
            return version;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < 5; i++) {
            sb.append(arr[i]);
            if (i < 4) {
                sb.append(".");
            }
        }
        version = sb.toString();

        return version;
    }

    //
    // break up the version string into #,#,#,#
    // the major entry is -1 if the input string isn't 4 #'s
    //
    private int[] parseVersion(String version) {
        if (version == null || version.trim().length() == 0) {
            int revs[] = new int[4];
            revs[MAJOR] = -1;
            return revs;
        }

        String arr[] = version.split("[\\.-]");
        if (arr.length < 4) {
            int revs[] = new int[4];
            revs[MAJOR] = -1;
            return revs;
        }

        int revs[] = new int[4];
        try {
            revs[MAJOR] = Integer.parseInt(arr[MAJOR]);
            revs[MINOR] = Integer.parseInt(arr[MINOR]);
            revs[REVISION] = Integer.parseInt(arr[REVISION]);
            revs[BUILD] = Integer.parseInt(arr[BUILD]);
        } catch (Exception e) {
            revs[MAJOR] = -1;
            return revs;
        }
        logger.debug("parseVersion(): return:"+
            revs[0]+"."+
            revs[1]+"."+
            revs[2]+"."+
            revs[3]);
        return revs;
    }

    //
    // return true if updateVers > currentVers
    //
    private boolean compareVersions(int currentVers[], int updateVers[]) {
        boolean needsUpgrade = false;

        if (updateVers[0] > currentVers[0]) {
            needsUpgrade = true;
        } else if (updateVers[0] == currentVers[0] &&
        updateVers[1] > currentVers[1]) {
            needsUpgrade = true;
        } else if (updateVers[0] == currentVers[0] &&
            updateVers[1] == currentVers[1] &&
            updateVers[2] > currentVers[2]) {
            needsUpgrade = true;
        } else if (updateVers[0] == currentVers[0] &&
            updateVers[1] == currentVers[1] &&
            updateVers[2] == currentVers[2] &&
            updateVers[3] > currentVers[3]) {
            needsUpgrade = true;
        }
        logger.debug("Do we have an upgrade: " + needsUpgrade);
        return needsUpgrade;
    }

    /**
     * '?' appears only if no check has run. The constructor runs one and sets the time before
     * anything can fail, so any fully constructed object returns a timestamp.
     */
    public String getLastUpdateCheck() {
        if (mLastUpdateCheck == null) {
            return "?";
        }

        return mLastUpdateCheck.format(mDateFormatter);
    }

    /**
     * Null until some check finds an image newer than the running version.
     */
    public String getUpdateImageID() {
        return mUpgradeAMI;
    }

    /**
     * Starts as NO_UPGRADE_FOUND and switches to NO_ERROR at the first image whose name holds a
     * valid version. Later images replace that leader only when strictly newer, so among equal
     * versions the first one listed wins. Any exception, such as a failed API call, becomes
     * AMAZON_ERROR with the exception's message.
     */
    public AWSResult getUpgradeAMI() {
        AWSResult result = new AWSResult(AWSResult.NO_UPGRADE_FOUND);

        String newVersion = null;
        try {
            DescribeImagesRequest request = new DescribeImagesRequest();
            Filter filters[] = new Filter[1];

            // look for our AMI's
            filters[0] = new Filter().withName("name").withValues("CF-*");
            request.withFilters(filters);

            ArrayList<Image> images = (ArrayList<Image>)
                    mEC2.describeImages(request).getImages();

            // loop through all of them to find the newest version. we
            // know our AMI's by the "CF" prefix.
            String version = "";
            long imagessize = images.size();
            for (int i = 0; i < imagessize; i++) {
                Image image = images.get(i);

                String imageName = image.getName();
                if (imageName == null || imageName.startsWith("CF-") == false) {
                    continue;
                }

                // get the version from the ami name and validate it
                version = getVersionFromName(imageName);
                if (isValidVersion(version) == false) {
                    continue;
                }
                logger.debug("FMS-Version=" + version);

                // if it has an empty result version, then this must be the
                // first valid version we've seen, so use this as our starting
                // point
                if (result.getVersion() == null ||
                        result.getVersion().trim().length() == 0 ) {
                    result.setErrorCode(AWSResult.NO_ERROR);
                    result.setImageID(image.getImageId());
                    result.setVersion(version);
                    logger.debug("upgrade search: initial leader: " + result);
                    continue;
                }

                // compare our best known version to the new update version.
                // if new update > best known, then new update is our new leader.
                int updateVers[] = parseVersion(version);
                boolean isNewer = compareVersions(parseVersion(result.getVersion()), updateVers);
                if (isNewer) {
                    result.setImageID(image.getImageId());
                    result.setVersion(version);
                    logger.debug("upgrade search: new leader: " + result);
                }
            }
        } catch (Exception e) {
            logger.info("Error occured during upgrade check: " + e.getMessage());
            result = new AWSResult(AWSResult.AMAZON_ERROR, e.getMessage());
        }

        logger.info("upgrade check results: " + result);
        return result;
    }

    /**
     * Each metadata read is one HTTP GET against METADATA_HOST and METADATA_PORT. The reply from
     * Util.httpStringConnect is returned exactly as given, with no trimming or checks.
     */
    public String getMyInstanceID() {
        String id = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/instance-id");
        return id;
    }

    public String getMyAMIID() {
        String id = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/ami-id");
        return id;
    }

    public String getMyInstanceType() {
        String id = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/instance-type");
        return id;
    }

    /**
     * Returns the raw user data given at launch. createMigrationInstance looks in it for the
     * SkipProductCodeCheck marker and takes its last line as the user's email.
     */
    public String getMyUserData() {
        String userData = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/user-data");
        return userData;
    }

    public String getMyAvailabilityZone() {
        String zone = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/placement/availability-zone");
        return zone;
    }

    /**
     * The metadata listing has one group name per line. Splitting on either CR or LF and skipping
     * blank pieces handles both line endings, so 'web\r\nadmin' gives [web, admin].
     */
    public List<String> getMySecurityGroups() {
        List<String> groupList = new ArrayList<String> ();
        String groups = Util.httpStringConnect (
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/security-groups");
        String list[] = groups.split("[\n\r]");
        for (int i = 0; i < list.length; i++) {
            if (list[i] != null && list[i].trim().length() > 0) {
                groupList.add(list[i]);
            }
        }
        return groupList;
    }

    /**
     * Uses the SDK's region detection rather than the metadata service.
     */
    public String getMyRegion() {
        return Regions.getCurrentRegion().getName();
    }

    /**
     * The public-keys listing has entries of the form index=name, such as '0=my-key', and the
     * piece after the first '=' is returned, here 'my-key'. A null reply, or one with no '=',
     * gives null.
     */
    public String getMyKeyName() {
        String name = null;
        String entry = Util.httpStringConnect (
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/public-keys/");
        if (entry != null) {
            String entries[] = entry.split("=");
            if (entries.length > 1) {
                name = entries[1];
            }
        }

        return name;
    }

    public String getMyPublicIP() {
        String ip = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/public-ipv4");
        return ip;
    }

    public String getMyPrivateIP() {
        String ip = Util.httpStringConnect(
            METADATA_HOST,
            METADATA_PORT,
            "",
            "",
            "/latest/meta-data/local-ipv4");
        return ip;
    }

    /**
     * Looks up this machine's current public IP among the region's elastic addresses. That IP is
     * returned only when it is an allocated elastic address; otherwise the result is null.
     */
    public String getMyElasticIP() {
        String eip = null;
        List<Address> list = mEC2.describeAddresses(new DescribeAddressesRequest().withPublicIps(getMyPublicIP())).getAddresses();
        if (list.size() > 0) {
            eip = list.get(0).getPublicIp();
        }
        return eip;
    }

    /**
     * Finds the one volume that carries the expected Name tag, is attached to this instance, and
     * sits in this instance's zone; a volume must match all three filters. Zero matches give
     * NO_IDS_FOUND and two or more give TOO_MANY_IDS_FOUND. Volume ID and size are set only when
     * exactly one matches, which is the only case in which runAWSUpgrade goes on.
     */
    public AWSResult getMyEBSVolume() {
        AWSResult myVol = null;

        Filter f1 = new Filter();
        f1.setName("tag:Name");
        f1.withValues("FileMakerData");

        Filter f2 = new Filter();
        f2.setName("attachment.instance-id");
        f2.withValues(getMyInstanceID());

        Filter f3 = new Filter();
        f3.setName("availability-zone");
        f3.withValues(getMyAvailabilityZone());

        DescribeVolumesRequest request =
            new DescribeVolumesRequest().withFilters(f1,f2,f3);
        DescribeVolumesResult result = mEC2.describeVolumes(request);
        List<Volume> volumes = result.getVolumes();

        if (volumes.size() <= 0) {
            myVol = new AWSResult(AWSResult.NO_IDS_FOUND);
        } else if (volumes.size() > 1) {
            myVol = new AWSResult(AWSResult.TOO_MANY_IDS_FOUND);
        } else {
            myVol = new AWSResult(AWSResult.NO_ERROR);
            Volume vol = volumes.get(0);
            myVol.setVolumeID(vol.getVolumeId());
            myVol.setVolumeSize(vol.getSize());
        }
        return myVol;
    }

    /**
     * Describes just this instance and returns the value of the tag with the given key, or null if
     * the instance or the key is not found.
     */
    public String getTagValue(String instanceId, String tagName) {
        String tagValue = null;
        List<String> instances = Arrays.asList(instanceId);
        final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
        descrReq.setInstanceIds(instances);
        final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
        List<Reservation> list = disresult.getReservations();
        for (Reservation res : list) {
            List<Instance> instancelist = res.getInstances();
            for (Instance instance : instancelist) {
                if (instance.getInstanceId().equals(instanceId)) {
                    List<Tag> tags = instance.getTags();
                    for (Tag tag : tags) {
                        if (tag.getKey().equals(tagName)) {
                            tagValue = tag.getValue();
                        }
                    }
                }
            }
        }
        return tagValue;
    }

    /**
     * Same lookup pattern as getTagValue. It returns null for an instance without an instance
     * profile, and createMigrationInstance calls getArn on the result for the running instance.
     */
    public IamInstanceProfile getIamInstanceProfile(String instanceId) {
        IamInstanceProfile prof = null;
        List<String> instances = Arrays.asList(instanceId);
        final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
        descrReq.setInstanceIds(instances);
        final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
        List<Reservation> list = disresult.getReservations();
        for (Reservation res : list) {
            List<Instance> instancelist = res.getInstances();
            for (Instance instance : instancelist) {
                if (instance.getInstanceId().equals(instanceId)) {
                    prof = instance.getIamInstanceProfile();
                }
            }
        }
        return prof;
    }

    /**
     * The instance's current public IPv4 address, or null if it has none or is not listed.
     */
    public String getPublicIP(String instanceId) {
        String ip = null;
        List<String> instances = Arrays.asList(instanceId);
        final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
        descrReq.setInstanceIds(instances);
        final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
        List<Reservation> list = disresult.getReservations();
        for (Reservation res : list) {
            List<Instance> instancelist = res.getInstances();
            for (Instance instance : instancelist) {
                if (instance.getInstanceId().equals(instanceId)) {
                    ip = instance.getPublicIpAddress();
                }
            }
        }
        return ip;
    }

    /**
     * Starts a snapshot and polls once a second until its state is 'completed'. The guard 'count++
     * <= max' allows up to 301 polls, but only count < 300 counts as success. A snapshot that
     * completes on the first poll leaves count at 1 and gives NO_ERROR, while running out of polls
     * leaves count at 302 and gives TIMED_OUT. The snapshot ID is set in both cases so the caller
     * can delete it; on an exception the result is AMAZON_ERROR without an ID.
     */
    public AWSResult createSnapshot(String volId) {
        AWSResult result = null;
        try {
            CreateSnapshotRequest createreq = new CreateSnapshotRequest(volId,"Snapshot for "+getMyInstanceID());

            CreateSnapshotResult snapRes = mEC2.createSnapshot(createreq);
            Snapshot snap = snapRes.getSnapshot();
            String snapState = snap.getState();
            int count = 0;
            int max = 300;
            while(!snapState.equals("completed") && count++ <= max) {
                Thread.sleep(1000);
                DescribeSnapshotsResult describeSnapRes =
                    mEC2.describeSnapshots(new DescribeSnapshotsRequest().
                        withSnapshotIds(snap.getSnapshotId()));
                // The request names a single snapshot, so only the first entry is read. Each state
                // is printed to standard output without a newline, giving a running progress
                // trail.
                snapState = describeSnapRes.getSnapshots().get(0).getState();
                System.out.print(snapState);
            }
            int errcode = count < max ? AWSResult.NO_ERROR : AWSResult.TIMED_OUT;
            result = new AWSResult(errcode);
            result.setSnapshotID(snap.getSnapshotId());
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Creates a volume of volSize GiB from the snapshot in this instance's zone. It polls every
     * second until the volume is 'available', with the same 300-poll budget and success rule as
     * createSnapshot. Tags are applied only on success, and a null or empty map adds none. Volume
     * ID and size are set even on TIMED_OUT, so the caller can still find the volume.
     */
    public AWSResult createVolumeFromSnapshot(String snapId, HashMap<String,String> tags, int volSize) {
        AWSResult result = null;
        try {
            CreateVolumeRequest request =
                new CreateVolumeRequest(snapId,getMyAvailabilityZone());
            request.setSize(volSize);
            CreateVolumeResult createRes = mEC2.createVolume(request);
            Volume vol = createRes.getVolume();
            String volState = vol.getState();
            int count = 0;
            int max = 300;
            while(!volState.equals("available") && count++ <= max) {
                Thread.sleep(1000);
                DescribeVolumesResult describeVolRes =
                    mEC2.describeVolumes(new DescribeVolumesRequest().
                        withVolumeIds(vol.getVolumeId()));
                volState = describeVolRes.getVolumes().get(0).getState();
            }
            int errcode = count < max ? AWSResult.NO_ERROR : AWSResult.TIMED_OUT;
            result = new AWSResult(errcode);
            if (errcode == AWSResult.NO_ERROR) {

                // Each map entry becomes one EC2 tag, all written in a single CreateTags call on
                // the new volume.
                if (tags != null && tags.size() > 0) {
                    Vector<Tag> realTags = new Vector<Tag> ();
                    for (java.util.Map.Entry<String,String> entry : tags.entrySet()) {
                        Tag tag = new Tag(entry.getKey(), entry.getValue());
                        realTags.add(tag);
                    }

                    CreateTagsRequest req = new CreateTagsRequest()
                        .withResources(vol.getVolumeId())
                        .withTags(realTags);

                    mEC2.createTags(req);
                }

            }
            result.setVolumeID(vol.getVolumeId());
            result.setVolumeSize(vol.getSize());
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * A single call with no waiting; NO_ERROR means only that the delete request itself did not
     * throw.
     */
    public AWSResult deleteSnapshot(String snapId) {
        AWSResult result = null;
        try {
            DeleteSnapshotRequest deleteSnapshotRequest = new DeleteSnapshotRequest()
                                    .withSnapshotId(snapId);
            mEC2.deleteSnapshot(deleteSnapshotRequest);
            result = new AWSResult(AWSResult.NO_ERROR);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Same single-call pattern as deleteSnapshot, with no check of the volume's state before or
     * after.
     */
    public AWSResult deleteVolume(String volId) {
        AWSResult result = null;
        try {
            DeleteVolumeRequest deleteVolumeRequest = new DeleteVolumeRequest()
                                    .withVolumeId(volId);
            mEC2.deleteVolume(deleteVolumeRequest);
            result = new AWSResult(AWSResult.NO_ERROR);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Binds the elastic address to the instance in one call; any SDK exception becomes
     * AMAZON_ERROR with its message.
     */
    public AWSResult associateAddress(String instanceId, String eip) {
        AWSResult result = null;
        try {
            AssociateAddressRequest assAddReq = new AssociateAddressRequest();
            assAddReq.setInstanceId(instanceId);
            assAddReq.setPublicIp(eip);
            mEC2.associateAddress(assAddReq);
            result = new AWSResult(AWSResult.NO_ERROR);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Releases the elastic address from whatever instance holds it, in one call with no waiting.
     */
    public AWSResult disassociateAddress(String eip) {
        AWSResult result = null;
        try {
            DisassociateAddressRequest disAddReq = new DisassociateAddressRequest();
            disAddReq.setPublicIp(eip);
            mEC2.disassociateAddress(disAddReq);
            result = new AWSResult(AWSResult.NO_ERROR);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }


    //
    // amiId is required -- it's the ami we will use to create the instance
    // name is used for the Name tag of the new instance
    // type is optional -- pass null if you wan't the same type as the current instance
    //
    public AWSResult createMigrationInstance(
        String amiId,
        String name,
        String type,
        String upgradeType) {
        // Returned on every path. Error paths go through genErrorResult, which updates this same
        // object, so once the IDs are set below, any later tagging or wait failure still carries
        // the instance ID, type and image ID. runAWSUpgrade relies on that to terminate a
        // half-created instance.
        AWSResult result = new AWSResult(AWSResult.NO_ERROR);
        String instanceId = "";
        String instanceType = "";
        String imageId = "";
        int statusCode = -1;
        String statusName = "invalid";
        String errorText = "";

        System.out.println(LocalDateTime.now().toString() + ":Beginning of create migration instance.");

        // The replacement copies this machine's instance type (unless type is given), key pair,
        // availability zone, instance profile and security groups. It therefore launches beside
        // the current instance with the same launch settings.
        RunInstancesRequest request = new RunInstancesRequest();
        request.setImageId(amiId);
        if (type == null) {
            request.setInstanceType(getMyInstanceType());
        } else {
            request.setInstanceType(type);
        }
        request.setKeyName(getMyKeyName());
        request.setMaxCount(1);
        request.setMinCount(1);
        request.setPlacement(new Placement(getMyAvailabilityZone()));
        request.setIamInstanceProfile(new IamInstanceProfileSpecification().withArn(getIamInstanceProfile(getMyInstanceID()).getArn()));
        request.setSecurityGroups(getMySecurityGroups());

        // EC2 treats repeated launches with the same client token as one request. Adding the
        // current millisecond time makes each call's token unique, and the reply's token is
        // compared with it below.
        String token = name + ": " + Long.toString(System.currentTimeMillis());
        request.setClientToken(token);

        // A bash script run at the new instance's boot. It writes a timestamp to
        // /tmp/.WaitForVolume and the upgrade type to /tmp/.UpgradeType, then changes the owner of
        // that file.
        String userData = "#!/bin/bash\n" +
            "date > /tmp/.WaitForVolume\n" +
            "echo \"" + upgradeType + "\" > /tmp/.UpgradeType\n" +
            "chown fmserver:fmsadmin /tmp/.UpgradeType";
        // A SkipProductCodeCheck marker in the current user data is carried over as its own line
        // in the new script.
        String existingUserData = getMyUserData();
        if (existingUserData != null && existingUserData.contains("SkipProductCodeCheck")) {
            userData = userData + "\nSkipProductCodeCheck";
        }

        // Append email address of user to the end of userData
        String email = "";
        // The last line of the current user data is taken as the user's email and becomes the last
        // line of the new script. If the current user data is null, split throws and the launch is
        // abandoned with UNKNOWN_ERROR before anything is created.
        try {
            String temp[] = existingUserData.split("\n");
            email = temp[temp.length-1];
        }
        catch (Exception ex) {
            errorText = "no email address is found in user data";
            return genErrorResult(result, AWSResult.UNKNOWN_ERROR, errorText);
        }
        userData = userData + "\n" + email;

        Reservation reserve = null;
        try {
            // EC2 expects user data in Base64, so the script's UTF-8 bytes are encoded first.
            String encUserData = new String(Base64.encode(userData.getBytes("UTF-8")));
            request.setUserData(encUserData);

        } catch (UnsupportedEncodingException e) {
                errorText = "Error createInstance:UTF-8 is not supported in the system.";
                return genErrorResult(result, AWSResult.UNKNOWN_ERROR, errorText);
        }
        // Only runtime exceptions from the SDK are caught here. Such a failure returns
        // AMAZON_ERROR before any instance ID is known.
        try {
            RunInstancesResult runInstancesResult = mEC2.runInstances(request);
            reserve = runInstancesResult.getReservation();
        } catch (RuntimeException e) {
                errorText = "Error createInstance: runInstances throw exception:" + e.getMessage();
                return genErrorResult(result, AWSResult.AMAZON_ERROR, errorText);
        }

        // check the token to verify this instance
        if (reserve != null) {
            if (reserve.getInstances().size() != 1) {
                errorText = "Error createInstance: more than one instance in return.";
                return genErrorResult(result, AWSResult.AMAZON_ERROR, errorText);
           }

            Instance instance = reserve.getInstances().get(0);
            if (instance.getClientToken().equals(token) != true) {
                errorText = "Error createInstance: Token not matching. Original token:" + token +
                    ", new client token:" + instance.getClientToken();
                return genErrorResult(result, AWSResult.AMAZON_ERROR, errorText);
            }
            instanceId = instance.getInstanceId();
            instanceType = instance.getInstanceType();
            imageId = instance.getImageId();
            if (instance.getState() != null) {
                statusCode = instance.getState().getCode();
                statusName = instance.getState().getName();
            }
            System.out.println(LocalDateTime.now().toString() + ":Return from ec2 runinstance, instanceId:" + instanceId +
                ", instanceType:" + instanceType + ", imageId:" + imageId +
                ", statusCode:" + statusCode + ", statusName:" + statusName);
        }

        // A null reservation leaves instanceId empty, so this check also catches a launch that
        // returned nothing.
        if (instanceId == null || instanceId.isEmpty()) {
            errorText = "Error createInstance: returned instanceId is not valid.";
            return genErrorResult(result, AWSResult.AMAZON_ERROR, errorText);
        }

        result.setInstanceID(instanceId);
        result.setInstanceType(instanceType);
        result.setImageID(imageId);

        // Shared by both retry loops below: up to 30 tries, 10 seconds apart, so about five
        // minutes each.
        int count = 0;
        final int max = 30;
        boolean done = false;

        // create tags. Try a few times in case it throw exception
        Vector<Tag> realTags = new Vector<Tag>();
        // Tagging is retried on runtime exceptions. When name is empty no tag is made and done
        // stays false, but count stays 0, so the check after the loop does not count the skipped
        // step as a failure.
        if (name != null && name.length() > 0) {
            Tag tag = new Tag("Name", name);
            realTags.add(tag);
            final CreateTagsRequest tagreq = new CreateTagsRequest()
                .withResources(instanceId)
                .withTags(realTags);
            while(count++ < max && !done) {
                try {
                    mEC2.createTags(tagreq);
                    done = true;
                    errorText = "";
                } catch (RuntimeException e) {
                    errorText = LocalDateTime.now().toString() + ":CreateInstance: CreateTag failed: retry(" + count + "):" + e.getMessage();
                    System.out.println(errorText);
                    try { Thread.sleep(10000); } catch (Exception e1) {}
                }
            }
        }
        // After 30 failed tries count is 31, because the guard increments once more. The count >=
        // max test is what separates 'tried and failed' from 'never tried'.
        if (!done && count >= max) {
            return genErrorResult(result, AWSResult.AMAZON_ERROR, "Error " + errorText);
        }

        count = 0;
        done = false;

        // wait until the instance is in "running" state (code 16)
        final List<String> instanceIds = Arrays.asList(instanceId);
        final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
        descrReq.setInstanceIds(instanceIds);

        while(count++ < max && !done) {
            try {
                final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
                final List<Reservation> list = disresult.getReservations();
                for (Reservation res : list) {
                    final List<Instance> instancelist = res.getInstances();
                    for (Instance instance : instancelist) {
                        if (instance.getState().getCode() == 16) {
                            done = true;
                            errorText = "";
                            result.setPublicIP(instance.getPublicIpAddress());
                        } else {
                            errorText = LocalDateTime.now().toString() + ":CreateInstance: instance not in running state: id:" + instanceId +
                                    ", statusCode:" + instance.getState().getCode() +
                                    ", statusName:" + instance.getState().getName() +
                                    ", retry(" + count + ")";
                        }
                    }
                }
            } catch (RuntimeException e) {
                    errorText = LocalDateTime.now().toString() + ":CreateInstance: describeInstance exception: retry(" + count + "):" + e.getMessage();
            }
            // Each unsuccessful attempt is printed and then waited out for 10 seconds; an
            // exception just counts as one of the 30 attempts.
            if (!done) {
                System.out.println(errorText);
                try { Thread.sleep(10000); } catch (Exception e) {}
            }

        }
        if (!done && count >= max) {
            return genErrorResult(result, AWSResult.TIMED_OUT, "Error " + errorText);
        }

        return result;
    }

    /**
     * Prints the text, then sets the code and text on the caller's result and returns that same
     * object, keeping any IDs already set on it.
     */
    private AWSResult genErrorResult(AWSResult result, int resultCode, String errorText) {
        System.out.println(errorText);
        result.setErrorCode(resultCode);
        result.setErrorText(errorText);

        return result;
    }

    /**
     * Null or blank IDs return NO_ERROR without any AWS call. Otherwise the instance is terminated
     * and polled once a second, up to 300 times, until it reports the terminated state. An
     * instance that is already terminated passes on the first poll.
     */
    private AWSResult deleteInstanceInternal(String instanceId, boolean needDeleteVolumes) {
        System.out.println(LocalDateTime.now().toString() + ":Beginning of delete instance.");
        AWSResult result = new AWSResult(AWSResult.NO_ERROR);
        if (instanceId == null || instanceId.trim().length() == 0) {
            return result;
        }

        final List<String> instances = Arrays.asList(instanceId);

        // Every EBS mapping is rewritten with DeleteOnTermination true, but the modify call is
        // sent only if at least one mapping had it false. A failure here is printed and ignored so
        // that termination still goes ahead.
        if (needDeleteVolumes) {
            try {
                Collection<InstanceBlockDeviceMappingSpecification> mappingSpecs = new ArrayList<InstanceBlockDeviceMappingSpecification>();
                boolean needModifyInstance = false;
                // we want to delete the ebs volumes associated with the instance.
                // we do this by changing the "DeleteOnTermination" property for
                // every volume associated with the instance.  need to do this before
                // issuing the terminate call because this is part of the instance,
                // not the volume.
                final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
                descrReq.setInstanceIds(instances);
                final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
                List<Reservation> list = disresult.getReservations();
                for (Reservation res : list) {
                    List<Instance> instancelist = res.getInstances();
                    for (Instance instance : instancelist) {
                        List<InstanceBlockDeviceMapping> deviceMapping =
                            instance.getBlockDeviceMappings();
                        for (InstanceBlockDeviceMapping block : deviceMapping) {
                            String deviceName = block.getDeviceName();
                            EbsInstanceBlockDevice ebs = block.getEbs();
                            if (ebs.getDeleteOnTermination() == false) {
                                needModifyInstance = true;
                            }
                            InstanceBlockDeviceMappingSpecification currentMappingSpec = new InstanceBlockDeviceMappingSpecification();
                            EbsInstanceBlockDeviceSpecification ebsSpec = new EbsInstanceBlockDeviceSpecification();
                            ebsSpec.withDeleteOnTermination(true).withVolumeId(ebs.getVolumeId());
                            currentMappingSpec.withDeviceName(deviceName).withEbs(ebsSpec);
                            mappingSpecs.add(currentMappingSpec);
                        }
                    }
                }

                // only change instance if it's set to false
                if (needModifyInstance) {
                    ModifyInstanceAttributeRequest modifyInstanceAttrReq =
                    new ModifyInstanceAttributeRequest(instanceId,InstanceAttributeName.BlockDeviceMapping);

                    modifyInstanceAttrReq.withBlockDeviceMappings(mappingSpecs).withInstanceId(instanceId);

                    mEC2.modifyInstanceAttribute(modifyInstanceAttrReq);
                }
            } catch (RuntimeException e) {
                // don't fail terminate instance operation if this operation fail.
                System.out.println("Delete Instance: set DeleteOnTermination failed:" + e.getMessage());
            }
        }

        // once that's done, we can kill the instance
        try {
            // A failed terminate call returns AMAZON_ERROR at once, without polling.
            final TerminateInstancesRequest delreq = new TerminateInstancesRequest(instances);
            mEC2.terminateInstances(delreq);
        } catch (RuntimeException e) {
            return genErrorResult(result, AWSResult.AMAZON_ERROR, e.getMessage());
        }

        int count = 0;
        final int max = 300;
        boolean done = false;

        // check to ensure the instance has terminated or was already terminated.
        final DescribeInstancesRequest descrReq = new DescribeInstancesRequest();
        descrReq.setInstanceIds(instances);

        String errorText = "";
        while(count++ < max && !done) {

            try {
                final DescribeInstancesResult disresult = mEC2.describeInstances(descrReq);
                final List<Reservation> list = disresult.getReservations();
                for (Reservation res : list) {
                    final List<Instance> instancelist = res.getInstances();
                    for (Instance instance : instancelist) {
                        // 48 is EC2's 'terminated' state code. Any other state, such as
                        // shutting-down, keeps the loop going.
                        if (instance.getState().getCode() == 48) {
                            done = true;
                            errorText = "";
                        } else {
                            errorText = LocalDateTime.now().toString() + ":DeleteInstance: instance not in terminated state: id:" + instanceId +
                                ", statusCode:" + instance.getState().getCode() +
                                ", statusName:" + instance.getState().getName() +
                                ", retry(" + count + ")";
                        }
                    }
                }
            } catch (RuntimeException e) {
                errorText = LocalDateTime.now().toString() + ":DeleteInstance: Retry("+count+"): Exception:"+e.getMessage();
            }
            if (!done) {
                System.out.println(errorText);
                try { Thread.sleep(1000); } catch (Exception e) {}
            }
        }
        // With the polls used up, count is 301, and the result is TIMED_OUT with the last state or
        // exception text.
        if (!done && count >= max) {
            return genErrorResult(result, AWSResult.TIMED_OUT, errorText);
        }
        return result;
    }


    //
    // kill the instance and delete associated volumes
    //
    public AWSResult deleteInstanceAndVolumes(String instanceId) {
        // runAWSUpgrade's cleanup uses this path through fmDeleteInstance. Both a failed
        // replacement and, after success, this machine itself are therefore terminated with their
        // attached volumes.
        return deleteInstanceInternal(instanceId, true);
    }

    //
    // kill the instance without touching its volumes' settings
    //
    public AWSResult deleteInstance(String instanceId) {
        return deleteInstanceInternal(instanceId, false);
    }


    /**
     * The first argument is sent as the template body. Parameters are taken from this machine: its
     * instance type, its first security group name and its key name. The stack is then polled by
     * name until it reaches CREATE_COMPLETE or a failure or rollback status, or until 301 polls
     * have passed.
     */
    public AWSResult createStack(String templateURL, String stackName) {
        AWSResult result = null;
        try {
            CreateStackRequest createRequest = new CreateStackRequest();
            createRequest.setStackName(stackName);
            createRequest.setTemplateBody(templateURL);

            // CAPABILITY_IAM acknowledges that the template may create IAM resources;
            // CloudFormation refuses such templates without it.
            final List<String> capabilities = Arrays.asList("CAPABILITY_IAM");
            createRequest.setCapabilities(capabilities);

            List<Parameter> parameters  = new ArrayList<Parameter>();
            Parameter p1 = new Parameter();
            String instancetype = getMyInstanceType();
            // If the type lookup gives null, p1 is still added but with no key or value; the same
            // happens to p2 when no security groups are listed.
            if (instancetype != null) {
                p1.withParameterKey("InstanceType").withParameterValue(instancetype);
            }
            parameters.add(p1);

            Parameter p2 = new Parameter();
            List<String> list = getMySecurityGroups();
            if (list.size() > 0) {
                p2.withParameterKey("SecurityGroupIds").withParameterValue(list.get(0));
            }
            parameters.add(p2);

            Parameter p3 = new Parameter();
            p3.withParameterKey("KeyName").withParameterValue(getMyKeyName());
            parameters.add(p3);

            createRequest.setParameters(parameters);

            mACF.createStack(createRequest);

            DescribeStacksRequest describe = new DescribeStacksRequest();
            describe.setStackName(stackName);

            boolean done = false;
            int count = 0;
            int max = 300;

            String reason = "";

            // A poll sleeps one second only while the stack is still in progress, and any terminal
            // status ends the loop at once. ROLLBACK_IN_PROGRESS counts as failure, so the loop
            // does not wait for the rollback to finish, and an empty stack list gives
            // NO_SUCH_STACK.
            while(!done && count++ <= max) {
                List<Stack> stacks = mACF.describeStacks(describe).getStacks();

                if (stacks.isEmpty()) {
                    done = true;
                    result = new AWSResult(AWSResult.NO_SUCH_STACK);
                    continue;
                }

                for (Stack stack : stacks) {
                    String status = stack.getStackStatus();

                    if (status.equals(StackStatus.CREATE_COMPLETE.toString())) {
                        done = true;
                        result = new AWSResult(AWSResult.NO_ERROR);
                    } else if (status.equals(StackStatus.CREATE_FAILED.toString()) ||
                        status.equals(StackStatus.ROLLBACK_COMPLETE.toString()) ||
                        status.equals(StackStatus.ROLLBACK_IN_PROGRESS.toString())) {
                        done = true;
                        result = new AWSResult(AWSResult.AMAZON_ERROR,stack.getStackStatusReason());
                    } else {
                        Thread.sleep(1000);
                    }
                }
            }
            // done stays false only after 301 polls without a terminal status.
            if (!done) {
                result = new AWSResult(AWSResult.TIMED_OUT);
            }
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Looks up the stack's unique ID before deleting it, then polls by that ID for DELETE_COMPLETE
     * or DELETE_FAILED, with the same 300-poll budget as createStack. If the first describe lists
     * no stacks, get(0) throws and the catch turns this into AMAZON_ERROR before any delete is
     * sent.
     */
    public AWSResult deleteStack(String stackName) {
        AWSResult result = null;
        try {
            DeleteStackRequest deleteRequest = new DeleteStackRequest();
            deleteRequest.setStackName(stackName);
            // A deleted stack can be described only by its unique stack id, not by its name.
            String stackId = mACF.describeStacks(new DescribeStacksRequest().withStackName(stackName)).getStacks().get(0).getStackId();
            mACF.deleteStack(deleteRequest);

            DescribeStacksRequest describe = new DescribeStacksRequest();
            describe.setStackName(stackId);

            boolean done = false;
            int count = 0;
            int max = 300;

            String reason = "";

            while(!done && count++ <= max) {
                List<Stack> stacks = mACF.describeStacks(describe).getStacks();

                if (stacks.isEmpty()) {
                    done = true;
                    result = new AWSResult(AWSResult.NO_SUCH_STACK);
                    continue;
                }
                for (Stack stack : stacks) {
                    String status = stack.getStackStatus();

                    if (status.equals(StackStatus.DELETE_COMPLETE.toString())) {
                        done = true;
                        result = new AWSResult(AWSResult.NO_ERROR);
                    } else if (status.equals(StackStatus.DELETE_FAILED.toString())) {
                        done = true;
                        result = new AWSResult(AWSResult.AMAZON_ERROR,stack.getStackStatusReason());
                    } else {
                        Thread.sleep(1000);
                    }
                }
            }
            if (!done) {
                result = new AWSResult(AWSResult.TIMED_OUT);
            }
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Attaches the volume, then polls every 500 ms until the first listed attachment reports
     * 'attached'. That allows up to 121 polls, about a minute, with success only when fewer than
     * 120 were used, matching createSnapshot's rule.
     */
    public AWSResult attachVolume (String instanceId, String volId) {
        AWSResult result = null;
        try {
            AttachVolumeRequest avr = new AttachVolumeRequest();
            avr.withInstanceId(instanceId);
            avr.withVolumeId(volId);
            AttachVolumeResult attach = mEC2.attachVolume(avr);
            VolumeAttachment va = attach.getAttachment();
            String volState  = va.getState();
            int count = 0;
            int max = 120;
            while(!volState.equals("attached") && count++ <= max) {
                Thread.sleep(500);
                DescribeVolumesResult describeVolRes =
                    mEC2.describeVolumes(new DescribeVolumesRequest().
                    withVolumeIds(volId));
                // A volume with no attachments listed yet yields an empty state, so polling
                // continues instead of failing on get(0).
                volState = describeVolRes.getVolumes().get(0).getAttachments().isEmpty() ? "" :
                    describeVolRes.getVolumes().get(0).getAttachments().get(0).getState();
            }
            int errcode = count < max ? AWSResult.NO_ERROR : AWSResult.TIMED_OUT;
            result = new AWSResult(errcode);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Sends one HTML email through SES in the current region, using a new client that is shut down
     * after the send whether it worked or not. Any failure, including one during setup, becomes
     * AMAZON_ERROR.
     */
    public AWSResult sendEmail(String from, String addressee, String title, String body) {
        AWSResult result = null;
        try {
            Destination destination = new Destination().withToAddresses(new String[]{addressee});

            Content subject = new Content().withData(title);
            Content htmlBody = new Content().withData(body);
            Body emailBody = new Body().withHtml(htmlBody);
            Message message = new Message().withSubject(subject).withBody(emailBody);
            SendEmailRequest request = new SendEmailRequest().withSource(from).withDestination(destination).withMessage(message);

            AmazonSimpleEmailServiceClient awsClient = new AmazonSimpleEmailServiceClient();
            awsClient.setRegion(Regions.getCurrentRegion());
            try {
                awsClient.sendEmail(request);
            } finally {
                awsClient.shutdown();
            }
            result = new AWSResult(AWSResult.NO_ERROR);
        } catch (Exception e) {
            result = new AWSResult(AWSResult.AMAZON_ERROR,e.getMessage());
        }
        return result;
    }

    /**
     * Moves this server onto a replacement instance. Parameter checks come first, and each later
     * step runs only while oksofar is still true: find the data volume, snapshot it, launch the
     * replacement, then create a tagged copy of the volume from the snapshot. On any failure the
     * ESF base URL is reset. The finally block deletes the snapshot if one was made and terminates
     * either the new instance or, after full success, this one. Errors are logged, never thrown to
     * the caller.
     */
    public void runAWSUpgrade(String amiId, String instanceType, String fullHostname,
            String userName, boolean needUpgradeVolSize, String upgradeType) {
        boolean hasDebugLogging = logger.isDebugEnabled();
        boolean oksofar = true;
        String errorText = "";
        String warnText = "";
        String body = "";

        // A null instanceType or amiId skips its check and later means 'same as now'. Each check
        // runs only while oksofar is true, so at most one validation error is recorded.
        if (oksofar && instanceType != null && isValidInstanceType(instanceType) == false) {
            oksofar = false;
            errorText += "Invalid instanceType parameter: " + instanceType;
            System.out.println(errorText);
            logError(errorText, upgradeType);
        }
        if (oksofar && amiId != null && isValidAMIId(amiId) == false) {
            oksofar = false;
            errorText += "Invalid AMI-Id parameter: " + amiId;
            System.out.println(errorText);
            logError(errorText, upgradeType);
        }
        if (oksofar && (fullHostname == null || fullHostname.trim().length() == 0)) {
            oksofar = false;
            errorText += "Invalid hostname parameter: " + fullHostname;
            System.out.println(errorText);
            logError(errorText, upgradeType);
        }
        if (oksofar && (userName == null || userName.trim().length() == 0)) {
            oksofar = false;
            errorText += "Invalid username parameter: " + userName;
            System.out.println(errorText);
            logError(errorText, upgradeType);
        }

        // Maps each pending cleanup to the ID it applies to. Entries are added as resources appear
        // and are swapped or removed, so the finally block undoes exactly what is left.
        Map<CleanupType, String> cleanupTasks = new HashMap<>();
        AWSResult mySnap = null;
        AWSResult myVol = null;
        AWSResult inst = null;

        try {
            if (oksofar) {
                myVol = getMyEBSVolume();
                if (myVol.getErrorCode() == AWSResult.NO_ERROR) {
                    System.out.println("/FileMakerData volume: "+myVol.getVolumeID());
                    if (hasDebugLogging) {
                        logger.debug("/FileMakerData volume: "+myVol.getVolumeID());
                    }
                } else {
                    errorText += "/FileMakerData volume error: "+myVol.getErrorMessage();
                    System.out.println(errorText);
                    logError(errorText, upgradeType);
                    oksofar = false;
                }
            }

            if (oksofar) {
                // The snapshot is queued for deletion as soon as it exists. It is needed only as
                // the source of the new volume below, so it is removed whether the upgrade
                // succeeds or fails.
                mySnap = createSnapshot(myVol.getVolumeID());
                if (mySnap.getErrorCode() == AWSResult.NO_ERROR) {
                    System.out.println(LocalDateTime.now().toString() + ":Snapshot created: "+mySnap.getSnapshotID());
                    if (hasDebugLogging) {
                        logger.debug("Snapshot created: "+mySnap.getSnapshotID());
                    }
                    cleanupTasks.put(CleanupType.CLEANUPNEWSNAPSHOT, mySnap.getSnapshotID());
                } else {
                    errorText += "Snapshot creation failed: "+mySnap.getErrorMessage();
                    System.out.println(errorText);
                    logError(errorText, upgradeType);
                    oksofar = false;
                }
            }

            if (oksofar) {

                // Without amiId the replacement boots from this instance's own image. Either way
                // it receives the value of this instance's Name tag.
                if (amiId == null) {
                    inst = createMigrationInstance(getMyAMIID(), getTagValue(getMyInstanceID(),"Name"),instanceType, upgradeType);
                }
                else {
                    inst = createMigrationInstance(amiId, getTagValue(getMyInstanceID(),"Name"),instanceType, upgradeType);
                }

                if (inst.getErrorCode() == AWSResult.NO_ERROR) {
                    System.out.println(LocalDateTime.now().toString() + ":Create instance done: "+inst.getInstanceID());
                    cleanupTasks.put(CleanupType.CLEANUPNEWINSTANCE,inst.getInstanceID());
                } else {
                    errorText += "Create instance error: ErrorCode: " +
                        inst.getErrorCode() + ", ErrorMessage:" +inst.getErrorMessage();
                    // A failed launch can still carry an instance ID when tagging or the wait for
                    // running failed, so that instance is queued for termination.
                    if (inst.getInstanceID() != null) {
                        System.out.println("Create instance error with InstanceId: "+inst.getInstanceID());
                        cleanupTasks.put(CleanupType.CLEANUPNEWINSTANCE,inst.getInstanceID());
                    }
                    System.out.println(errorText);
                    logError(errorText, upgradeType);
                    oksofar = false;
                }
            }

            AWSResult myNewVol = null;
            if (oksofar) {
                HashMap<String,String> tags = new HashMap<String,String>();
                tags.put("New-instance-id", inst.getInstanceID());
                tags.put("Name", "FileMakerData");

                // Size in GiB: a 50 GiB data volume becomes 70 GiB when needUpgradeVolSize is set
                // and otherwise stays 50. The copy carries the new instance's ID and the same Name
                // tag the volume search uses, and nothing in this method attaches it.
                int newVolSize = 0;
                if (needUpgradeVolSize) {
                    newVolSize = myVol.getVolumeSize() + 20;
                } else {
                    newVolSize = myVol.getVolumeSize();
                }

                myNewVol = createVolumeFromSnapshot(mySnap.getSnapshotID(), tags, newVolSize);
                if (myNewVol.getErrorCode() == AWSResult.NO_ERROR) {
                    System.out.println(LocalDateTime.now().toString() + ":New volume-id: "+myNewVol.getVolumeID());
                } else {
                    errorText = "Create new volume: "+myNewVol.getErrorMessage();
                    System.out.println(errorText);
                    logError(errorText, upgradeType);
                    oksofar = false;
                }
            }

            // Full success: the new instance is taken off the cleanup list and this instance goes
            // on instead. The finally block therefore terminates the machine running this code,
            // together with its volumes.
            if (oksofar) {
                cleanupTasks.remove(CleanupType.CLEANUPNEWINSTANCE);
                cleanupTasks.put(CleanupType.CLEANUPOLDINSTANCE,getMyInstanceID());
            }

            // On any failure, including a failed parameter check, the base URL setting is
            // rewritten through the command-line tool. For hostnames with the suffix tested below,
            // lines of the custom certificate file are compared with a fixed string to choose the
            // branch; if the file cannot be read, the error is printed and the second branch is
            // used.
            if (!oksofar) {
                // check if we are running with test server
                boolean isUsingHostnameApi = false;

                if (fullHostname != null && fullHostname.endsWith("test.hosting.example")) {
                    File customCertFile = new File("/opt/FileMaker/FileMaker Server/CStore/serverCustom.pem");
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new FileReader(customCertFile));
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            if (line.equals("MIIFSDCCBDCgAwIBAgIIPqw47eME0MUwDQYJKoZIhvcNAQELBQAwgbQxCzAJBgNV")) {
                                isUsingHostnameApi = true;
                                break;
                            }
                        }
                    } catch (IOException e) {
                       e.printStackTrace();
                    } finally {
                        FileUtils.closeQuietly(reader);
                    }
                }

                String baseUrl = "";
                if (isUsingHostnameApi) {
                    baseUrl = fullHostname;

                    // set ESF
                    String[] esfcmd = {"/opt/FileMaker/FileMaker Server/Database Server/bin/fmscldauth", "--esf", "{\"baseurl\":\"" + fullHostname + "\"}" };
                    // Runs without a shell, so the path with spaces is passed as one argument; the
                    // command's standard output is printed.
                    String reply = execute(esfcmd);
                    System.out.println(reply);
                }
                else {

                    baseUrl = getMyPublicIP();

                    //get current subject alternative name
                    String cn = "";
                    // The certificate is parsed from the same PEM file, and try-with-resources
                    // closes the stream. A read or parse failure ends up in the catch below and
                    // skips the ESF step.
                    X509Certificate cer;
                    try (FileInputStream is = new FileInputStream ("/opt/FileMaker/FileMaker Server/CStore/serverCustom.pem")) {
                        CertificateFactory fact = CertificateFactory.getInstance("X.509");
                        cer = (X509Certificate) fact.generateCertificate(is);
                    }
                    // Each entry is a [type, value] list, and type 2 is dNSName in X.509
                    // GeneralName. cn therefore ends up as the last DNS name listed, or stays
                    // empty when there is none.
                    if (cer.getSubjectAlternativeNames() != null) {
                        Iterator iter = cer.getSubjectAlternativeNames().iterator();
                        while (iter.hasNext())
                            {
                                List next = (List) iter.next();
                                int OID = ((Integer) next.get(0)).intValue();
                                switch(OID) {
                                    case 2:
                                        cn = (String)next.get(1);
                                        break;
                                }
                            }
                    }

                    // set ESF to the same SAN
                    String[] esfcmd = {"/opt/FileMaker/FileMaker Server/Database Server/bin/fmscldauth", "--esf", "{\"baseurl\":\"" + cn + "\"}" };
                    String reply = execute(esfcmd);
                    System.out.println(reply);
                }
            }
        } catch (RuntimeException | CertificateException | IOException e) {
            oksofar = false;
            logger.error("Error in upgradeAction",e);
            logError(e.getMessage(), upgradeType);
        } finally {

            // Runs on every exit, including after an exception. A failed deletion only adds
            // warning text, and the task is removed either way.
            if (cleanupTasks.containsKey(CleanupType.CLEANUPNEWSNAPSHOT)) {
                AWSResult delSnap = deleteSnapshot(cleanupTasks.get(CleanupType.CLEANUPNEWSNAPSHOT));
                if (delSnap.getErrorCode() == AWSResult.NO_ERROR) {
                    System.out.println(LocalDateTime.now().toString() + ":Snapshot deleted.");
                } else {
                    warnText += "Delete snapshot: "+delSnap.getErrorMessage() + "<br/>";
                    System.out.println(warnText);
                }
                cleanupTasks.remove(CleanupType.CLEANUPNEWSNAPSHOT);
            }

            // At most one instance is terminated: the new one if it is still queued, otherwise the
            // old one, which is queued only after full success.
            if (cleanupTasks.containsKey(CleanupType.CLEANUPNEWINSTANCE)) {
                warnText += fmDeleteInstance (cleanupTasks.get(CleanupType.CLEANUPNEWINSTANCE));
                cleanupTasks.remove(CleanupType.CLEANUPNEWINSTANCE);
            } else if (cleanupTasks.containsKey(CleanupType.CLEANUPOLDINSTANCE)) {
                warnText += fmDeleteInstance (cleanupTasks.get(CleanupType.CLEANUPOLDINSTANCE));
                cleanupTasks.remove(CleanupType.CLEANUPOLDINSTANCE);
            }

            // this shouldn't happen, but trap it nevertheless because it
            // means something isn't coded correctly
            if (cleanupTasks.isEmpty() != true) {
                warnText += "Cleanup tasks left: "+cleanupTasks.toString();
            }
            if (errorText.isEmpty() != true) {
                logger.error("Error: "+ errorText);
            }

            if (hasDebugLogging) {
                if (warnText.isEmpty() != true) {
                    logger.debug("Warning: "+ warnText);
                }
                logger.debug("Finished cleanup phase.\n");
            }
        }
    }

    /**
     * Sends a message with a fixed subject, treating userName as the recipient address; body is
     * sent as HTML and the result of the send is discarded.
     */
    public void fmSendEmail(String userName, String body) {
        sendEmail("admin@mailer.example",
        userName,
        "Switchover failure",
        body);
    }

    /**
     * Terminates the instance together with its volumes and returns warning text: empty on
     * success, otherwise the error message. A null or empty ID yields a warning instead of any AWS
     * call.
     */
    private String fmDeleteInstance(String instanceId ) {
        String warnText = "";
        if (instanceId != null && instanceId.isEmpty() != true) {
            AWSResult delinst = deleteInstanceAndVolumes(instanceId);
            if (delinst.getErrorCode() == AWSResult.NO_ERROR) {
                System.out.println("Instance terminated" + instanceId);
            }
            else {
                warnText = "Instance termination failed: " + delinst.getErrorMessage();
                System.out.println(warnText);
            }
        } else {
            warnText = "Instance is null or empty";
            System.out.println(warnText);
        }
        return warnText;
    }

    /**
     * Passes the failure text to the command manager's logMessage, picking the message by upgrade
     * kind. A null or blank kind, or one matching none of the four constants, records nothing, and
     * a blank text is replaced with a placeholder.
     */
    private void logError(String errText, String upgradeType) {
        if (upgradeType == null || upgradeType.trim().length() == 0) {
            return;
        }

        if (errText == null || errText.trim().length() == 0) {
            errText = "<no message>";
        }

        if (upgradeType.equals(INSTANCE_TYPE_UPGRADE)) {
            AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_CloudVMUpgradeFailure, new String[] {errText});
        } else if (upgradeType.equals(VERSION_TYPE_UPGRADE)) {
            AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_CloudVersionUpgradeFailure, new String[] {errText});
        } else if (upgradeType.equals(VOLUME_TYPE_UPGRADE)) {
            AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_CloudVolumeUpgradeFailure, new String[] {errText});
        } else if (upgradeType.equals(REFRESH_TYPE_UPGRADE)) {
            AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_CloudVMMaintenanceFailure, new String[] {errText});
        }
    }

    /**
     * Exact, case-sensitive match against StringConstants.ValidInstanceTypes; the loop stops at
     * the first hit, and a null or blank type is rejected.
     */
    private static boolean isValidInstanceType(String instanceType) {
        boolean isValid = false;

        if (instanceType == null || instanceType.trim().length() == 0) {
            return isValid;
        }

        for (int i = 0; isValid == false && i < StringConstants.ValidInstanceTypes.length; i++) {
            if (StringConstants.ValidInstanceTypes[i].equals(instanceType)) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Accepts only 12-character IDs that begin with 'ami-', that is 'ami-' plus eight characters,
     * which are not checked further. A longer ID, such as 'ami-' plus 17 characters, or one with
     * surrounding spaces, is rejected.
     */
    private static boolean isValidAMIId(String amiId) {
        boolean isValid = true;

        if (amiId == null || amiId.trim().length() == 0) {
            isValid = false;
        } else if (amiId.length() != 12 || amiId.startsWith("ami-") != true) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Runs the command directly without a shell, waits for it to exit, and returns its standard
     * output with '\n' after each line; standard error is not read. Any exception is printed, and
     * whatever output was gathered, possibly none, is returned.
     */
    public static String execute(String[] cmd) {
        String line = "";
        StringBuffer output = new StringBuffer();
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            p.waitFor();

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                while ((line = reader.readLine())!= null) {
                    output.append(line + "\n");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output.toString();
    }
}
