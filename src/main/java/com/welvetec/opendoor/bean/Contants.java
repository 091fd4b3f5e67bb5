/*
 * Holds the device constants, chiefly the door editions with what each supports and the mapping
 * from a firmware version string to an edition.
 */
package com.welvetec.opendoor.bean;

/**
 * Constants of the door devices.
 */
public final class Contants {

    /**
     * Generation of a door device, oldest first (the order is compared): V1 takes the
     * record-index open command; V2 takes the user-id command, cards and firmware updates.
     */
    public enum DeviceEdition {
        V1(false),
        V2(true);

        /**
         * Fixed per edition: false for V1, true for V2.
         */
        private final boolean supportWriteCard;

        DeviceEdition(boolean supportWriteCard) {
            this.supportWriteCard = supportWriteCard;
        }

        public boolean isSupportWrtieCard() {
            return supportWriteCard;
        }

        /**
         * The edition of a firmware version such as "V1.0.0" or "V2.1.3": major version 1 is V1,
         * 2 and above V2. A missing or unreadable version gives null (a device the SDK can't
         * drive).
         */
        public static DeviceEdition getEdition(String version) {
            if (version == null) {
                return null;
            }
            // Surrounding spaces are dropped, then one leading "V" or "v" is removed, so " v10.2 "
            // becomes "10.2".
            String v = version.trim();
            if (v.startsWith("V") || v.startsWith("v")) {
                v = v.substring(1);
            }
            int end = 0;
            // Counts the leading digits only. For "2.1.3" end stops at 1 (the dot), giving major 2
            // and so V2.
            while (end < v.length() && Character.isDigit(v.charAt(end))) {
                end++;
            }
            // No leading digit, as in "X1" or "", means no edition can be read.
            if (end == 0) {
                return null;
            }
            int major = Integer.parseInt(v.substring(0, end));
            if (major == 1) {
                return V1;
            } else if (major >= 2) {
                return V2;
            }
            // Reached only for major 0, such as "V0.9", which maps to no edition.
            return null;
        }
    }
}
