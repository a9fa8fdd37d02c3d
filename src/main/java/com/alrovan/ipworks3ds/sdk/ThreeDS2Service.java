package com.alrovan.ipworks3ds.sdk;

import android.content.Context;

import com.alrovan.ipworks3ds.sdk.customization.UiCustomization;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;
import com.alrovan.ipworks3ds.sdk.exception.SDKAlreadyInitializedException;
import com.alrovan.ipworks3ds.sdk.exception.SDKNotInitializedException;
import com.alrovan.ipworks3ds.sdk.exception.SDKRuntimeException;

import java.util.List;

import nts.SdkService;

/**
 * <p>Interface to the 3DS SDK module which is responsible for SDK initialization and the creation of 3DS transactions.
 * <p>This module is the singleton entry point of the 3DS SDK. It is formed of the following functions:
 * <ul>
 *  <li><code>initialize</code></li>
 *  <li><code>createTransaction</code></li>
 *  <li><code>cleanup</code></li>
 *  <li><code>getSDKVersion</code></li>
 *  <li><code>getWarnings</code></li>
 * </ul>
 * <p>Once {@link #initialize} is called, a new {@link Transaction} can be created using {@link #createTransaction}.
 * <p>When the 3DS SDK is no longer required, {@link #cleanup} should be called to release system resources used.
 */
public interface ThreeDS2Service {

    /**
     * Shared implementation of the ThreeDS2Service interface.
     */
    ThreeDS2Service INSTANCE = SdkService.INSTANCE;

    /**
     * Initializes the 3DS Service.
     *
     * @param context ({@link Context}) - Application context
     * @param configParameters The DS data to use for the generated messages.
     * @param locale The locale for localization of UI elements.
     * @param uiCustomization The UI customization object that will be used during the challenge flow.
     * @param clientEventListener The listener for client events for reporting errors or cancellation.
     * @param securityEventListener The listener for security events for reporting risk factors related to runtime environment.
     * @throws InvalidInputException If any of the arguments provided are incomplete or incorrect.
     * @throws SDKAlreadyInitializedException If the 3DS service has already been initialized.
     * @throws SDKRuntimeException If initialization results in an error.
     */
    public void initialize(final Context context, final ConfigParameters configParameters, final String locale, final UiCustomization uiCustomization, final ClientEventListener clientEventListener, final SecurityEventListener securityEventListener) throws InvalidInputException, SDKAlreadyInitializedException, SDKRuntimeException;

    /**
     * Creates a {@link Transaction} based on a <code>directoryServerID</code> and <code>messageVersion</code>. 
     *
     * @param directoryServerID the DS Id
     * @param messageVersion the message version to use with the transaction.
     * @return the {@link Transaction} object for the payment transaction
     * @throws InvalidInputException If any of the arguments provided are incorrect.
     * @throws SDKNotInitializedException If the 3DS SDK has not been initialised.
     * @throws SDKRuntimeException If <code>createTransaction</code> encounters an error.
     */
    public Transaction createTransaction(final String directoryServerID, final String messageVersion) throws InvalidInputException, SDKNotInitializedException, SDKRuntimeException;

    /**
     * <p>Cleans up objects created during runtime of the SDK.</p>
     * @throws SDKNotInitializedException If the 3DS service has not been initialized prior to calling <code>CleanUp</code>.
     */
    public void cleanup(final Context context) throws SDKNotInitializedException;

    /**
     * Returns the version of the 3DS SDK being used
     *
     * @return the SDK version string
     * @throws SDKNotInitializedException If SDK not initialized.
     * @throws SDKRuntimeException If an error occurs when determining the version.
     */
    public String getSDKVersion() throws SDKNotInitializedException, SDKRuntimeException;

    /**
     * Returns a list of warnings from the SDKs security warning system.
     *
     * @return the warnings for security threats targeting the device
     * @throws SDKNotInitializedException If SDK not initialized.
     */
    public List<Warning> getWarnings() throws SDKNotInitializedException;
}
