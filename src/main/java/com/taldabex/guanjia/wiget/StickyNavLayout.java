package com.taldabex.guanjia.wiget;

public class StickyNavLayout {
}
