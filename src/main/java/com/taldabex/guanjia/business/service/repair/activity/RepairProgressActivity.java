package com.taldabex.guanjia.business.service.repair.activity;

/**
 * The progress page of a repair order: the order page with its progress list and the button that
 * adds progress, for the order given by the "applyId" and "orderId" extras.
 */
public class RepairProgressActivity extends RepairSucceedActivity {
}
