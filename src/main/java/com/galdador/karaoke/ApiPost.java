/*
 * Sends an HTTP POST of URL-encoded form fields and returns the response body as text with every
 * double quote stripped. Callers build it with a URL and an Accept type, add fields with addParam,
 * then call post. Each post call builds its own client and shuts it down afterwards.
 */
package com.galdador.karaoke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiPost extends HttpPost {
	
	/**
	 * Fields are kept in the order they were added and are only encoded into the body when post
	 * runs.
	 */
	List<NameValuePair> postParams = new ArrayList<NameValuePair>();

	public ApiPost(String apiUrl, String accept) {
		super(apiUrl);
		addHeader("Accept", accept);
	    // Turns off the Expect: 100-continue handshake, so the body goes out with the headers
	    // instead of waiting for the server's interim reply.
	    getParams().setBooleanParameter("http.protocol.expect-continue", false);
	}

	public void addParam(String param, String value){
		postParams.add(new BasicNameValuePair(param, value));
	}
	
	public String post() throws ClientProtocolException, IOException{
		setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
		
		HttpParams httpParameters = new BasicHttpParams();
		// Only the connection timeout is set here, and 120000 ms is two minutes.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 120000); // 120 seconds
		 
		HttpClient client = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse resp = client.execute(this);
			HttpEntity resEntity = resp.getEntity();
			// Removing quotes turns a body such as "1" into 1, which callers can then parse as a
			// plain number.
			return EntityUtils.toString(resEntity).replace("\"", "");
		} finally {
			// Running this in finally releases the connections whether execute returned or threw.
			client.getConnectionManager().shutdown();
		}
	}
	
}
