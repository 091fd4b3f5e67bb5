/*
 * Each level is a plain bean, and its short field and accessor names serve as the report's keys,
 * so renaming any of them changes the payload. Every value is a String, the two times included, so
 * ts in milliseconds and et in seconds are kept as text and cannot be compared until one is
 * converted by a factor of 1000.
 */
package com.selvevio.plugin.common.library.luca.crash;

/**
 * A crash report as uploaded: u user (encrypted phone), ts time (ms), tk token, and t the crash:
 * cd details, et time (s) and ai the app: av version, bt business type, ov OS version, ot OS, pt product.
 */
public class CrashBean {
    /**
     * When this is filled from PhoneEncryUtil.encrypPhone, an empty or null phone gives an empty u
     * rather than null.
     */
    private String u;
    private String ts;
    private String tk;
    /**
     * Null until set; readers that go through getT().getAi() must check each level for null.
     */
    private TBean t;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public TBean getT() {
        return t;
    }

    public void setT(TBean t) {
        this.t = t;
    }

    public static class TBean {
        private String cd;
        private String et;
        private AiBean ai;

        public String getCd() {
            return cd;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public String getEt() {
            return et;
        }

        public void setEt(String et) {
            this.et = et;
        }

        public AiBean getAi() {
            return ai;
        }

        public void setAi(AiBean ai) {
            this.ai = ai;
        }

        /**
         * Nested inside TBean, so the app info is written with each crash rather than once per
         * report.
         */
        public static class AiBean {
            private String av;
            private String bt;
            private String ov;
            private String ot;
            private String pt;

            public String getAv() {
                return av;
            }

            public void setAv(String av) {
                this.av = av;
            }

            public String getBt() {
                return bt;
            }

            public void setBt(String bt) {
                this.bt = bt;
            }

            public String getOv() {
                return ov;
            }

            public void setOv(String ov) {
                this.ov = ov;
            }

            public String getOt() {
                return ot;
            }

            public void setOt(String ot) {
                this.ot = ot;
            }

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }
        }
    }
}
