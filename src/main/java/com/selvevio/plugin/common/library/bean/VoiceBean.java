/*
 * Nested lists mirror the result JSON: ws holds the words, each word's cw holds its candidates,
 * and each candidate carries its text in w; every list is null until set, so readers must check
 * each level.
 */
package com.selvevio.plugin.common.library.bean;

import java.util.List;

/** One speech recognition result (iFlytek JSON): words (ws), each with candidate texts (cw) of which w is the text. */
public class VoiceBean {
    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    public static class WsBean {
        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public void setCw(List<CwBean> cw) {
            this.cw = cw;
        }
    }

    public static class CwBean {
        private String w;

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }
    }
}
