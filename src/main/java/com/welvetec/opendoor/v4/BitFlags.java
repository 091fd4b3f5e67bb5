/*
 * Keeps up to four independent on/off bits (0x01, 0x02, 0x04, 0x08) in one int. Each bit has a
 * setter and a test. Only bit 0x04 can be cleared by itself; the other bits are cleared only all
 * together by clearFlags.
 */
package com.welvetec.opendoor.v4;

public final class BitFlags {
    private int flags;

    public final void clearFlags() {
        flags = 0;
    }

    public final void setFlag1() {
        this.flags |= 0x01;
    }

    public final boolean hasFlag1() {
        return (this.flags & 0x01) > 0;
    }

    public final void setFlag2() {
        this.flags |= 0x02;
    }

    public final boolean hasFlag2() {
        return (this.flags & 0x02) > 0;
    }

    public final void setFlag4() {
        this.flags |= 0x04;
    }

    public final void clearFlag4() {
        this.flags &= (~0x04);
    }

    public final boolean hasFlag4() {
        return (this.flags & 0x04) > 0;
    }

    public final void setFlag8() {
        this.flags |= 0x08;
    }

    public final boolean hasFlag8() {
        return (this.flags & 0x08) > 0;
    }
}
