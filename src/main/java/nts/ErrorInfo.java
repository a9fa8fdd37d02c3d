/*
 * Immutable carrier for the transaction id, error code, description and details of one error,
 * exposed through the SDK's ErrorMessage getters. toString formats all four fields in that order.
 */
package nts;

import com.alrovan.ipworks3ds.sdk.event.ErrorMessage;

public class ErrorInfo implements ErrorMessage
{
    public final String transactionId;
    public final String errorCode;
    public final String errorDescription;
    public final String errorDetails;

    public ErrorInfo(String transactionId, 
            String errorCode, 
            String errorDescription,
            String errorDetails)
    {
        this.transactionId = transactionId;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    public String getTransactionID()
    {
    	return transactionId;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetails()
    {
        return errorDetails;
    }

    @Override
    public String toString()
    {
        // The format string comes from the u308b table and receives the four fields as its
        // arguments.
        return String.format(u308b.ᇁ("", 0, 62, 63), transactionId, errorCode, errorDescription, errorDetails);
    }
}
