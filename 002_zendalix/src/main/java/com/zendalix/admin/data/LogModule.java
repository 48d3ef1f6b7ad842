package com.zendalix.admin.data;

import com.zendalix.adminserver.logs.LogViewerModule;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Pairs each LogViewerModule used here with a label string and converts in both directions, either
 * one at a time or, for labels, as a set.
 */
public enum LogModule
{
	FMS_EVENT( com.zendalix.adminserver.logs.LogViewerModule.FMS_EVENT, "LogViewer_Module_Events" ),
	FMS_ACCESS( com.zendalix.adminserver.logs.LogViewerModule.FMS_ACCESS, "LogViewer_Module_Access" ),
	WPE_LOG( com.zendalix.adminserver.logs.LogViewerModule.WPE_LOG, "LogViewer_Module_WPE" ),
	FMDAPI_LOG( com.zendalix.adminserver.logs.LogViewerModule.FMDAPI_LOG, "LogViewer_Module_FMDAPI" );
	
	
	private LogViewerModule module;
	private String label;
	
	
	private LogModule( LogViewerModule module, String label )
	{
		this.module = module;
		this.label = label;
	}
	

	public static LogViewerModule moduleForLabel( String label )
	{
		// A null or empty label returns null, and so does a label that matches no constant.
		if( label == null || label.equals( "" ) )
		{
			return null;
		}
		
		for( LogModule m : values() )
		{
			if( m.getLabel().equals( label ) )
			{
				return m.getModule();
			}
		}
		
		return null;
	}
	

	public static EnumSet<LogViewerModule> modulesForLabels( List<String> labels )
	{
		// A null labels list throws NullPointerException here.
		List<LogViewerModule> list = new ArrayList<>( labels.size() );
		
		for( LogModule m : values() )
		{
			if( labels.contains( m.getLabel() ) )
			{
				list.add( m.getModule() );
			}
		}
		
		// This check is needed because EnumSet.copyOf throws IllegalArgumentException on an empty
		// collection; when no label matches, an empty set is returned instead.
		if( list.size() == 0 )
		{
			return EnumSet.noneOf( LogViewerModule.class );
		}
		
		return EnumSet.copyOf( list );
	}


	public static String labelForModule( LogViewerModule module )
	{
		// Returns empty text for a null module or one without a constant, so callers never get
		// null.
		if( module == null )
		{
			return "";
		}
		
		for( LogModule m : values() )
		{
			if( m.getModule() == module )
			{
				return m.getLabel();
			}
		}
		
		return "";
	}


	public String getLabel()
	{
		return label;
	}
	

	public LogViewerModule getModule()
	{
		return module;
	}
	

	public static List<String> getLabels()
	{
		List<String> list = new ArrayList<>();
		
		// Builds the list in declaration order, the same order values() iterates in.
		list.add( FMS_EVENT.getLabel() );
		list.add( FMS_ACCESS.getLabel() );
		list.add( WPE_LOG.getLabel() );
		list.add( FMDAPI_LOG.getLabel() );
		
		return list;
	}
}
