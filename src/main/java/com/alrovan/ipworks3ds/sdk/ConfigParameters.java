package com.alrovan.ipworks3ds.sdk;

import android.text.TextUtils;

import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import nts.u308b;

/**
 * This class is used to configure the ThreeDS SDK with the information required to perform SDK functions including initialization and 
 * communication with payment systems using the 3DS 2.0 protocol.
 * <p>
 * It is required that all Directory Server Public Keys and their CAs be added via the constructor {@link Builder}. A developer should not choose to set
 * these values manually unless they are knowledgeable of their formatting. <code>Builder</code> will do this 
 * automatically when supplied within a {@link java.util.List} to its directoryServerInfos parameter when constructing a <code>ConfigParameters</code>. 
 */
public class ConfigParameters {
    public final TreeSet<ParamEntry> entries = new TreeSet<>();

    /**
     * Adds a configuration parameter with a name, an optional value and an optional group, replacing any
     * parameter with the same group and name.
     * @param group the group to add the parameter into. Note that the group is optional -- null can be supplied in as the value for no group.
     * @param name the configuration parameter name
     * @param value the optional value for the param
     */
    public void addParam(final String group, final String name, final String value) throws InvalidInputException {
        ParamEntry newEntry = new ParamEntry(group, name, value);
        if (newEntry.name != null) {
            entries.remove(newEntry);
            entries.add(newEntry);
        } else {
            throw new InvalidInputException(u308b.ᇁ(0, 20, 40));
        }
    }

    /**
     * Gets a configuration parameter value where a configuration parameter may be within an optional group
     * @param group the group the configuration param belongs to. Note that the group is optional -- null can be supplied in as the value for no group.
     * @param name the configuration parameter name
     * @return the value for the parameter for the supplied group and name
     */
    public synchronized String getParamValue(final String group, final String name) throws InvalidInputException {
        ParamEntry findEntry = new ParamEntry(group, name, "");
        if (findEntry.name != null) {
            ParamEntry newEntry = entries.ceiling(findEntry);
            if ((newEntry == null || newEntry.compareTo(findEntry) != 0) && group != null) {
                // Recursively retry without the group
                return getParamValue(null, name);
            } else if (newEntry != null && newEntry.compareTo(findEntry) == 0) {
                return newEntry.value;
            } else {
                return "";
            }
        } else {
            throw new InvalidInputException(u308b.ᇁ(20, 20, 13));
        }
    }

    /**
     * Removes a configuration parameter and returns the name of the removed parameter, or an empty string
     * if no such parameter was present.
     * The group is optional and can be supplied as null
     * @param group the group the configuration param belongs to. Note that the group is optional -- null can be supplied in as the value for no group.
     * @param name the configuration parameter name
     * @return the name of the removed param, or an empty string
     */
    public synchronized String removeParam(final String group, final String name) throws InvalidInputException {
        ParamEntry findEntry = new ParamEntry(group, name, "");
        if (findEntry.name != null) {
            ParamEntry newEntry = entries.ceiling(findEntry);
            if (newEntry != null && newEntry.compareTo(findEntry) == 0) {
                entries.remove(newEntry);
                return newEntry.name;
            } else {
                return "";
            }
        } else {
            throw new InvalidInputException(u308b.ᇁ(40, 20, 26));
        }
    }

    /**
     * Returns the list of configuration parameters in the group passed in.
     * @param group the group to get all the parameters for.
     * @return a map of the parameter names to their values
     */
    public Map<String, String> getGroup(String group) {
        final Map<String, String> map = new HashMap<>();
        for (ParamEntry next : entries) {
            if (next.matchesGroup(group)) {
                map.put(next.name, next.value);
            }
        }
        return map;
    }

    /**
     * Gets the names of all the parameters in the group. This list will be an empty list if there are no parameters in the group.
     * @param group the group to get all parameter names for
     * @return a list of parameter names in a group
     */
    public List<String> getParamNamesInGroup(String group) {
        final List<String> list = new ArrayList<>();
        for (ParamEntry next : entries) {
            if (next.matchesGroup(group)) {
                list.add(next.name);
            }
        }
        return list;
    }

    public static class ParamEntry implements Comparable<ParamEntry> {
        public final String group;
        public final String name;
        public final String value;

        /**
         * Constructor used to create a key on the entry
         * @param group the group for the entry
         * @param name the parameter name of the entry
         * @param value the value of the entry
         */
        public ParamEntry(final String group, final String name, final String value) {
            this.group = group;
            this.name = name;
            this.value = value;
        }

        @Override
        public int compareTo(final ParamEntry paramEntry) {
            final int diff;
            if (group == null) {
                diff = (paramEntry.group == null) ? 0 : -1;
            } else {
                diff = (paramEntry.group == null) ? 1 : group.compareTo(paramEntry.group);
            }
            return (diff == 0) ? name.compareToIgnoreCase(paramEntry.name) : diff;
        }

        public boolean matchesGroup(String group) {
            return ((this.group == null && group == null) || (group != null && group.equals(this.group)));
        }
    }

    /**
     * Builder used to create an instance of ConfigParameters.
     */
    public static final class Builder {
        public static final String GROUP_DIRECTORY_SERVER_KEY = u308b.ᇁ(60, 6, 71);
        public static final String GROUP_DIRECTORY_SERVER_CA = u308b.ᇁ(66, 5, 119);
        public static final String GROUP_TRUSTED_APP_STORES = u308b.ᇁ(71, 16, 26);
        public static final String GROUP_DEVICE_PARAMETER_BLACK_LIST = u308b.ᇁ(87, 24, 36);
        public static final String GROUP_MALICIOUS_APPS = u308b.ᇁ(111, 13, 81);
        public static final String GROUP_CLIENT_CONFIG = u308b.ᇁ(124, 12, 42);
        //Individual top level parameters
        public static final String APP_SIGNATURE = u308b.ᇁ(136, 12, 38);
        public static final String APP_SHA256_HASH_VALUE = u308b.ᇁ(148, 18, 91);
        public static final String RUNTIME_LICENSE = u308b.ᇁ(166, 14, 107);

        public final List<DirectoryServerInfo> directoryServerInfos;

        public String runtimeLicense;

        // Optional configuration parameters
        public List<String> deviceParameterBlacklist;
        public List<String> trustedAppStores;
        public List<String> maliciousApps;
        public String appSignature;
        public List<String> clientConfig;
        public String appSha256HashValue;

        /**
         * Constructs a {@link Builder}
         * @param directoryServerInfos required for SDK initialization
         */
        public Builder(List<DirectoryServerInfo> directoryServerInfos, String runtimeLicenseValue) {
            this.directoryServerInfos = directoryServerInfos;
            this.runtimeLicense = runtimeLicenseValue;
        }

        /**
         * Builds a {@link ConfigParameters} object based on information passed to the builder.
         *
         * @return the ConfigParameters object
         */
        public ConfigParameters build() {
            if (this.directoryServerInfos == null || this.directoryServerInfos.size() == 0) {
                throw new InvalidInputException(u308b.ᇁ(180, 41, 92));
            }
            final ConfigParameters configParameters = new ConfigParameters();

            // Directory server keys and CAs
            for (DirectoryServerInfo directoryServerInfo : directoryServerInfos) {
                addEntry(configParameters, GROUP_DIRECTORY_SERVER_KEY, directoryServerInfo.getRID(), directoryServerInfo.getPublicKey());
                addEntry(configParameters, GROUP_DIRECTORY_SERVER_CA, directoryServerInfo.getRID(), directoryServerInfo.getCA());
            }
            // Optional types
            addAll(configParameters, GROUP_DEVICE_PARAMETER_BLACK_LIST, deviceParameterBlacklist);
            addAll(configParameters, GROUP_TRUSTED_APP_STORES, trustedAppStores);
            addAll(configParameters, GROUP_MALICIOUS_APPS, maliciousApps);
            addEntry(configParameters, null, APP_SIGNATURE, appSignature);
            addEntry(configParameters, null, APP_SHA256_HASH_VALUE, appSha256HashValue);

            addAll(configParameters, GROUP_CLIENT_CONFIG, clientConfig);
            addEntry(configParameters, null, RUNTIME_LICENSE, this.runtimeLicense);

            return configParameters;
        }

        public static void addAll(ConfigParameters configParameters, String string, List<String> list) {
            if (list != null) {
                for (String next : list) {
                    addEntry(configParameters, string, next, null);
                }
            }
        }

        public static void addEntry(ConfigParameters configParameters, final String string, final String string1, final String value) {
            if (string1 != null) {
                configParameters.addParam(string, string1, value);
            }
        }

        /**
         * Build <code>ConfigParameters</code> with a list of device parameter blacklists
         *
         * @param deviceParameterBlacklist list of device parameter blacklists
         */
        public Builder deviceParameterBlacklist(List<String> deviceParameterBlacklist) {
            this.deviceParameterBlacklist = deviceParameterBlacklist;
            return this;
        }

        /**
         * Build <code>ConfigParameters</code> with a list of trusted app stores
         *
         * @param trustedAppStores list of trusted app stores
         */
        public Builder trustedAppStores(List<String> trustedAppStores) {
            this.trustedAppStores = trustedAppStores;
            return this;
        }

        /**
         * Build <code>ConfigParameters</code> with a list of malicious apps
         *
         * @param maliciousApps list of malicious apps
         */
        public Builder maliciousApps(List<String> maliciousApps) {
            this.maliciousApps = maliciousApps;
            return this;
        }

        /**
         * Build <code>ConfigParameters</code> with the merchant application signature
         *
         * @param appSignature merchant application signature
         */
        public Builder appSignature(String appSignature) {
            this.appSignature = appSignature;
            return this;
        }

        /**
         * Build <code>ConfigParameters</code> with the merchant additional configurations
         *
         * @param clientConfig merchant additional configuration
         */
        public Builder clientConfig(List<String> clientConfig) {
            this.clientConfig = clientConfig;
            return this;
        }
    }

    /**
     * Data class used to represent a single Directory Server's information.
     */
    public static final class DirectoryServerInfo {
        public final String RID;
        public final String publicKey;
        public final String CA;

        /**
         * Constructs a {@link DirectoryServerInfo}
         * @param RID - Registered Application Provider Identifier.
         * @param publicKey - Directory Server public key.
         * @param CAs - Directory Server Certificate Authorities, joined with line breaks.
         */
        public DirectoryServerInfo(String RID, String publicKey, String[] CAs) {
            this.RID = RID;
            this.publicKey = publicKey;
            this.CA = TextUtils.join("\n", CAs);
        }
        /**
         * Constructs a {@link DirectoryServerInfo}
         * @param RID - Registered Application Provider Identifier.
         * @param publicKey - Directory Server public key.
         * @param CA - Directory Server Certificate Authority.
         */
        public DirectoryServerInfo(String RID, String publicKey, String CA) {
            this.RID = RID;
            this.publicKey = publicKey;
            this.CA = CA;
        }

        public String getRID() { return RID; }
        public String getPublicKey() { return publicKey; }
        public String getCA() { return CA; }
    }
}
