/*
 * Immutable description of a standalone card request on one device, which reads, writes or deletes
 * card numbers, and can be created only through the nested builder, which checks it. The getters
 * clamp values: a negative end time reads as 0 and a timeout of 0 or less reads as 30000. The
 * cancel flag is the only mutable field, so a holder can mark a request as cancelled after it is
 * built.
 */
package com.welvetec.opendoor.v4;

import android.text.TextUtils;

import java.util.List;

public class StandaloneCardBundle {

    public static final int OPERATION_READ_CARD_NO = 1;
    public static final int OPERATION_WRITE_CARD_NO = 2;
    public static final int OPERATION_DELETE_CARD_NO = 3;

    private static final int DEFAULT_TIMEOUT = 30000;
    private final int mOperation;
    private final String mac;
    /**
     * Lists are stored by reference, so later changes the caller makes to them show through the
     * getters.
     */
    private final List<Long> mCardNos;
    private final long mEndTime;
    private final List<Integer> mFloors;
    private final int mTimeout;

    private boolean mCanceled = false;

    private StandaloneCardBundle(int operation, String mac, List<Long> cardNos, long endTime, int timeout, List<Integer> floors) {
        mOperation = operation;
        this.mac = mac;
        mCardNos = cardNos;
        mEndTime = endTime;
        mTimeout = timeout;
        mFloors = floors;
    }

    public int getOperation() {
        return mOperation;
    }

    public String getMac() {
        return mac;
    }

    public List<Long> getCardNos() {
        return mCardNos;
    }

    public long getEndTime() {
        // E.g. -5 reads as 0; an unset builder value is also 0.
        return mEndTime >= 0 ? mEndTime : 0;
    }

    public int getTimeout() {
        // E.g. an unset timeout of 0 or -1 reads as 30000, while 5000 stays 5000.
        return mTimeout <= 0 ? DEFAULT_TIMEOUT : mTimeout;
    }

    public List<Integer> getFloors() {
        return mFloors;
    }

    public void setCanceled(boolean canceled) {
        mCanceled = canceled;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public String toString() {
        // Floors and the cancel flag are not printed.
        return "StandaloneCardBundle{" +
                "mOperation=" + mOperation +
                ", mac='" + mac + '\'' +
                ", mCardNos=" + mCardNos +
                ", mEndTime=" + mEndTime +
                ", mTimeout=" + mTimeout +
                '}';
    }

    public static class StandaloneCardBundleBuilder {
        private int mOperation;
        private String mac;
        private List<Long> mCardNos;
        private List<Integer> mFloors;
        private long mEndTime;
        private int mTimeout;

        public StandaloneCardBundleBuilder() {
        }

        public StandaloneCardBundleBuilder setOperation(int operation) {
            mOperation = operation;
            return this;
        }

        public StandaloneCardBundleBuilder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public StandaloneCardBundleBuilder setCardNos(List<Long> cardNos) {
            mCardNos = cardNos;
            return this;
        }

        public StandaloneCardBundleBuilder setEndTime(long endTime) {
            mEndTime = endTime;
            return this;
        }

        public StandaloneCardBundleBuilder setTimeout(int timeout) {
            mTimeout = timeout;
            return this;
        }

        public StandaloneCardBundleBuilder setFloors(List<Integer> floors) {
            mFloors = floors;
            return this;
        }

        public StandaloneCardBundle build() {
            // Only operations 1 to 3 pass; each failed check throws NullPointerException naming
            // the missing parameter.
            if (mOperation <= 0 || mOperation > 3) throw new NullPointerException("No Set param <operation>");
            if (TextUtils.isEmpty(mac)) throw new NullPointerException("No Set param <mac>");
            // Card numbers are required for write and delete but may be null for read; floors are
            // never checked.
            if (mOperation != OPERATION_READ_CARD_NO && mCardNos == null)
                throw new NullPointerException("No Set param <cardNos>");
            return new StandaloneCardBundle(this.mOperation, this.mac, this.mCardNos, this.mEndTime, this.mTimeout, mFloors);
        }
    }

}
