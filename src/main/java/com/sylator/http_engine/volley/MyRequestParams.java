/*
 * Subclasses the loopj RequestParams only to widen getParamString to public, so outside code can
 * read the encoded parameter string; every constructor hands its arguments unchanged to the
 * matching superclass constructor.
 */
package com.sylator.http_engine.volley;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class MyRequestParams extends RequestParams
{
	private static final long serialVersionUID = -4770252496786422741L;
	
	public MyRequestParams()
	{
		super();
	}
	
	public MyRequestParams(Map<String, String> source)
	{
		super(source);
	}
	
	public MyRequestParams(Object... keysAndValues)
	{
		super(keysAndValues);
	}
	
	public MyRequestParams(String key, String value)
	{
		super(key, value);
	}
	
	/**
	 * override，以public公开给外部调用
	 */
	@Override
	public String getParamString()
	{
		return super.getParamString();
	}
	
}
