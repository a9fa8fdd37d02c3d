package com.alrovan.ipworks3ds.sdk;

/**
 * A ChallengeParameters instance is used to forward the challenge parameters from the ACS response to the SDK when any challenge in that flow
 * is to be performed. The challenge specific parameters should be forwarded to the SDK for processing.
 */
public final class ChallengeParameters {

	public String acsTransactionID;
	public String acsRefNumber;
	public String acsSignedContent;
	public String threeDSRequestorAppURL;
	public String threeDSServerTransactionID;
    public String threeDSServerAuthResponse;

	/**
	 * Gets the ACS transaction ID which was obtained from the ACS response message.
	 * @return ACS transaction ID
	 */
	public String getAcsTransactionID() {
		return acsTransactionID;
	}
	/**
	 * Sets the ACS transaction ID which was obtained from the ACS response message.
	 * @param acsTransactionID - ACS transaction ID 
	 */
	public void setAcsTransactionID(final String acsTransactionID) {
		this.acsTransactionID = acsTransactionID;
	}
	/**
	 * Gets the ACS reference number which was obtained from the ACS response message.
	 * @return ACS reference number
	 */
	public String getAcsRefNumber() {
		return acsRefNumber;
	}
	/**
	 * Sets the ACS reference number which was obtained from the ACS response message.
	 * @param acsRefNumber - ACS reference number
	 */
	public void setAcsRefNumber(final String acsRefNumber) {
		this.acsRefNumber = acsRefNumber;
	}
	/**
	 * Gets the ACS signed content which was obtained from the ACS response message.
	 * @return ACS signed content
	 */
	public String getAcsSignedContent() {
		return acsSignedContent;
	}
	/**
	 * Sets the 3DS Requestor App URL provided by the merchant.
	 * @param threeDSRequestorAppURL - 3DS Requestor App URL
	 */
	public void setThreeDSRequestorAppURL(final String threeDSRequestorAppURL) {
		this.threeDSRequestorAppURL = threeDSRequestorAppURL;
	}
	/**
	 * Gets the 3DS Requestor App URL provided by the merchant.
	 * @return 3DS Requestor App URL
	 */
	public String getThreeDSRequestorAppURL() {
		return threeDSRequestorAppURL;
	}
	/**
	 * Sets the ACS signed content which was obtained from the ACS response message.
	 * @param acsSignedContent - signed content
	 */
	public void setAcsSignedContent(final String acsSignedContent) {
		this.acsSignedContent = acsSignedContent;
	}
	/**
	 * Sets the 3DS Server transaction ID.
	 * @param threeDSServerTransactionID - 3DS Server transaction ID
	 */
	public void set3DSServerTransactionID(final String threeDSServerTransactionID) {
		this.threeDSServerTransactionID = threeDSServerTransactionID;
	}
	/**
	 * Gets the 3DS Server transaction ID.
	 * @return 3DS Server transaction ID
	 */
	public String get3DSServerTransactionID()
	{
		return this.threeDSServerTransactionID;
	}

	/**
	 * Gets the 3DS Server authentication response content.
	 * @return 3DS Server authentication response content
	 */
    public String getThreeDSServerAuthResponse() { return threeDSServerAuthResponse; }

	/**
	 * Sets the 3DS Server authentication response content.
	 * @param authResponse - 3DS Server authentication response content
	 */
	public void setThreeDSServerAuthResponse(final String authResponse) {
        this.threeDSServerAuthResponse = authResponse;
    }
}
