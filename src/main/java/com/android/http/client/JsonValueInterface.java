package com.android.http.client;

/**
 * Interface for custom representation data in JSON POST requests. If an object
 * implementing this interface is passed as a parameter to any of the post
 * request methods getEscapedJsonValue() will latet be called to retrieve the
 * extra data to be converted to byte array and added to the JSON formated
 * message.
 */
public interface JsonValueInterface {

	/**
	 * Get extra content that will be converted to bytes and adeed to the JSON
	 * formated message
	 * 
	 * @return retunrs extra content
	 */
	public byte[] getEscapedJsonValue();
}
