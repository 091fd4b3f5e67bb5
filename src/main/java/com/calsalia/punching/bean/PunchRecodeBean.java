/*
 * Maps the check-record response as a list of days. Each day holds check segments, and each
 * segment holds its name, work start and end, and its first and last punch. The nesting runs
 * DataBean, then CheckSubListMsgsBean, then FirstCheckBean and LastCheckBean. Date and time
 * strings are kept as received and never parsed here.
 */
package com.calsalia.punching.bean;

import java.util.List;

/**
 * Answer of check/getCheckListV2: per day of the range, its check segments with the first and
 * last punch.
 */
public class PunchRecodeBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * yyyy-MM-dd
         */
        private String date;
        /**
         * One entry per check segment on this date, in the order received.
         */
        private List<CheckSubListMsgsBean> checkSubListMsgs;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CheckSubListMsgsBean> getCheckSubListMsgs() {
            return checkSubListMsgs;
        }

        public void setCheckSubListMsgs(List<CheckSubListMsgsBean> checkSubListMsgs) {
            this.checkSubListMsgs = checkSubListMsgs;
        }

        public static class CheckSubListMsgsBean {
            private String checkName;
            /**
             * "yyyy-MM-dd HH:mm"
             */
            private String workStart;
            /**
             * A string like workStart; this class neither compares nor parses the two.
             */
            private String workEnd;
            private FirstCheckBean firstCheck;
            private LastCheckBean lastCheck;

            public String getCheckName() {
                return checkName;
            }

            public void setCheckName(String checkName) {
                this.checkName = checkName;
            }

            public String getWorkStart() {
                return workStart;
            }

            public void setWorkStart(String workStart) {
                this.workStart = workStart;
            }

            public String getWorkEnd() {
                return workEnd;
            }

            public void setWorkEnd(String workEnd) {
                this.workEnd = workEnd;
            }

            public FirstCheckBean getFirstCheck() {
                return firstCheck;
            }

            public void setFirstCheck(FirstCheckBean firstCheck) {
                this.firstCheck = firstCheck;
            }

            public LastCheckBean getLastCheck() {
                return lastCheck;
            }

            public void setLastCheck(LastCheckBean lastCheck) {
                this.lastCheck = lastCheck;
            }

            /**
             * status 0 normal, otherwise abnormal.
             */
            public static class FirstCheckBean {
                /**
                 * An int field that defaults to 0, so a status that was never set reads as normal
                 * under the rule above.
                 */
                private int status;
                private String time;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                /**
                 * The punch time string, kept as received.
                 */
                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }

            /**
             * Adds no fields of its own, so a LastCheckBean can be passed wherever a
             * FirstCheckBean is expected and follows the same status rule.
             */
            public static class LastCheckBean extends FirstCheckBean {
            }
        }
    }
}
