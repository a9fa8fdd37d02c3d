/*
 * Tests ConfigParameters as Builder makes it. Directory server keys and CAs sit in groups keyed by
 * RID, and several CAs are joined with newlines. Lists such as the malicious apps are stored as
 * names with null values. The tests also cover replacing and removing entries, the fallback from a
 * group to the ungrouped parameter, and the InvalidInputException thrown for a missing server list
 * or a null name.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alrovan.ipworks3ds.sdk.ConfigParameters.Builder;
import com.alrovan.ipworks3ds.sdk.ConfigParameters.DirectoryServerInfo;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParametersTest {

    private static ConfigParameters config() {
        return new Builder(Arrays.asList(
                new DirectoryServerInfo("A000000003", "keyA", "caA"),
                new DirectoryServerInfo("A000000004", "keyB", new String[] {"ca1", "ca2"})), "licence")
                .deviceParameterBlacklist(Arrays.asList("C008", "C010"))
                .maliciousApps(Collections.singletonList("com.bad.app"))
                .clientConfig(Collections.singletonList("zeta"))
                .appSignature("sig")
                .build();
    }

    @Test
    public void buildsReadsAndEditsParameters() {
        ConfigParameters config = config();
        assertEquals("keyA", config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY, "A000000003"));
        // The lowercase RID still finds the entry, so names match without regard to case, and the
        // two CAs come back as "ca1\nca2".
        assertEquals("ca1\nca2", config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_CA, "a000000004"));
        assertEquals("sig", config.getParamValue(null, Builder.APP_SIGNATURE));
        assertEquals(Arrays.asList("C008", "C010"), config.getParamNamesInGroup(Builder.GROUP_DEVICE_PARAMETER_BLACK_LIST));
        Map<String, String> malicious = new HashMap<>();
        // Each malicious package is stored as a name whose value is null.
        malicious.put("com.bad.app", null);
        assertEquals(malicious, config.getGroup(Builder.GROUP_MALICIOUS_APPS));

        // Adding under the lowercase RID replaces the existing entry: the value changes and the
        // group still holds 2 names.
        config.addParam(Builder.GROUP_DIRECTORY_SERVER_KEY, "a000000003", "keyA2");
        assertEquals("keyA2", config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY, "A000000003"));
        assertEquals(2, config.getParamNamesInGroup(Builder.GROUP_DIRECTORY_SERVER_KEY).size());

        // removeParam returns the removed name the first time and "" once the entry is gone; a
        // lookup of a missing entry also returns "".
        assertEquals("A000000004", config.removeParam(Builder.GROUP_DIRECTORY_SERVER_KEY, "A000000004"));
        assertEquals("", config.removeParam(Builder.GROUP_DIRECTORY_SERVER_KEY, "A000000004"));
        assertEquals("", config.getParamValue(Builder.GROUP_DIRECTORY_SERVER_KEY, "A000000004"));
    }

    @Test
    public void groupedMissFallsBackToTheUngroupedParameter() {
        ConfigParameters config = config();
        config.addParam(null, "timeout", "30");
        // "zeta" sorts after "timeout" in the same group: the fallback must not depend on it
        assertEquals("30", config.getParamValue(Builder.GROUP_CLIENT_CONFIG, "timeout"));
        // A name found neither in the group nor among the ungrouped parameters gives "".
        assertEquals("", config.getParamValue(Builder.GROUP_CLIENT_CONFIG, "missing"));
    }

    @Test
    public void refusesMissingDirectoryServersAndNames() {
        // Both a null and an empty directory server list are refused when build() is called.
        assertThrows(InvalidInputException.class, () -> new Builder(null, "licence").build());
        assertThrows(InvalidInputException.class, () -> new Builder(Collections.emptyList(), "licence").build());
        ConfigParameters config = config();
        // A null name is refused by addParam, getParamValue and removeParam alike.
        assertThrows(InvalidInputException.class, () -> config.addParam(null, null, "v"));
        assertThrows(InvalidInputException.class, () -> config.getParamValue(null, null));
        assertThrows(InvalidInputException.class, () -> config.removeParam(null, null));
    }
}
