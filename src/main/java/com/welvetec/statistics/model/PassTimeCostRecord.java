/*
 * Holds one door opening's timing for upload to the statistics service. The outer record carries
 * the user, the door MAC, an AppDeviceInfo for the phone and app, a PassInfo for the outcome, and
 * a map of stage timings. Only pass_info, pass_time_cost and PassInfo's mode, result and type can
 * be read back here; the other fields are set and then left for serialization.
 */
package com.welvetec.statistics.model;

import java.util.Map;

/**
 * How long one door opening took, stage by stage (stage key to milliseconds), with the phone and
 * the outcome; uploaded to the statistics service as JSON (field names are the wire names).
 */
public class PassTimeCostRecord {
    private String outer_app_user_id;
    private String machine_mac;
    private AppDeviceInfo app_device_info;
    private PassInfo pass_info;
    /**
     * Each key is a stage and each value a duration in milliseconds; the map is stored as given,
     * not copied here.
     */
    private Map<String, Integer> pass_time_cost;

    public void setOuter_app_user_id(String outer_app_user_id) {
        this.outer_app_user_id = outer_app_user_id;
    }

    public void setMachine_mac(String machine_mac) {
        this.machine_mac = machine_mac;
    }

    public void setApp_device_info(AppDeviceInfo app_device_info) {
        this.app_device_info = app_device_info;
    }

    public PassInfo getPass_info() {
        return pass_info;
    }

    public void setPass_info(PassInfo pass_info) {
        this.pass_info = pass_info;
    }

    public Map<String, Integer> getPass_time_cost() {
        return pass_time_cost;
    }

    public void setPass_time_cost(Map<String, Integer> pass_time_cost) {
        this.pass_time_cost = pass_time_cost;
    }

    /**
     * Describes the phone and app that made the attempt; the class has setters only.
     */
    public static class AppDeviceInfo {
        private String app_version;
        private String brand;
        private String device_model;
        private String platform;
        private String platform_version;

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatform_version(String platform_version) {
            this.platform_version = platform_version;
        }
    }

    /**
     * The attempt's time, mode, result code and type.
     */
    public static class PassInfo {
        /**
         * Kept as a long, unlike the text times in QDPassRecordEntity.
         */
        private long pass_time;
        private int pass_mode;
        private int pass_result_code;
        private String pass_type;

        public void setPass_time(long pass_time) {
            this.pass_time = pass_time;
        }

        public int getPass_mode() {
            return pass_mode;
        }

        public void setPass_mode(int pass_mode) {
            this.pass_mode = pass_mode;
        }

        public int getPass_result_code() {
            return pass_result_code;
        }

        public void setPass_result_code(int pass_result_code) {
            this.pass_result_code = pass_result_code;
        }

        public String getPass_type() {
            return pass_type;
        }

        public void setPass_type(String pass_type) {
            this.pass_type = pass_type;
        }
    }
}
