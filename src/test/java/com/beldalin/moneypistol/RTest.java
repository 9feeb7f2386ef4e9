/*
 * Builds the app's resource package with aapt, dumps its resource table, and checks that every
 * constant in R's nested classes appears there with a matching id, type and name.
 */
package com.beldalin.moneypistol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsPackagedResource() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-F", "target/program.ap_").inheritIO().start();
        // A nonzero exit fails here, before the dump reads a stale or missing package.
        assertEquals(0, aapt.waitFor());
        aapt = new ProcessBuilder("aapt", "dump", "resources", "target/program.ap_").start();
        String dump = new String(aapt.getInputStream().readAllBytes());
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                // Style field names replace dots with underscores, so Theme_App is looked up as
                // Theme.App.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // The id prints as eight hex digits, such as 0x7f040001.
                String entry = String.format("0x%08x com.beldalin.moneypistol:%s/%s:",
                        field.getInt(null), type.getSimpleName(), name);
                assertTrue(entry, dump.contains(entry));
            }
        }
    }
}
