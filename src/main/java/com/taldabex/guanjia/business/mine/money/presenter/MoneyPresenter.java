/*
 * Fetches the money screen's data through the MoneyService singleton and hands the parsed results
 * to a listener. The data covers summary figures, today's bills, bill history, uncleared bills,
 * score profit, bill details and help entries. Each constructor stores exactly one listener, so an
 * instance serves only the methods that report to that listener. Every request returns a tag that
 * is kept, and onDestroy cancels all kept tags. Responses are parsed with GJBaseParser, and data
 * reaches the listener only when the parser reports success; caught parse exceptions are printed,
 * not passed on.
 */
package com.taldabex.guanjia.business.mine.money.presenter;

import android.util.Log;

import com.taldabex.guanjia.business.mine.money.activity.IGJMoneyBillHistoryListener;
import com.taldabex.guanjia.business.mine.money.activity.IGJMoneyClearBillListener;
import com.taldabex.guanjia.business.mine.money.activity.IGJMoneyHelpListener;
import com.taldabex.guanjia.business.mine.money.activity.IGJMoneyScoreProfitListener;
import com.taldabex.guanjia.business.mine.money.activity.IGMoneyBillDetailListener;
import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.DetailBillBean;
import com.taldabex.guanjia.business.mine.money.bean.HelpBean;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.bean.IndexBean;
import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IMoneyFragmentListener;
import com.taldabex.guanjia.business.mine.money.webrequest.MoneyService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyPresenter implements IMoneyPresenter {
	/**
	 * Tags of every request started by this instance; entries are only ever added, and onDestroy
	 * cancels each of them.
	 */
	private List<String> requestTags = new ArrayList<>();
	private IGJMoneyBillHistoryListener igjMoneyBillHistoryListener;
	private IGJMoneyClearBillListener igjMoneyClearBillListener;
	private IGJMoneyScoreProfitListener igjMoneyScoreProfitListener;
	private IGMoneyBillDetailListener igMoneyBillDetailListener;
	private IGJMoneyHelpListener igjMoneyHelpListener;
	private IMoneyFragmentListener iMoneyFragmentListener;
	/**
	 * Each constructor fills a single listener field and leaves the others null; only methods that
	 * report to that listener may be called on an instance built this way.
	 */
	public MoneyPresenter(IGJMoneyBillHistoryListener igjMoneyBillHistoryListener) {
		this.igjMoneyBillHistoryListener = igjMoneyBillHistoryListener;
	}
	public MoneyPresenter(IGJMoneyClearBillListener igjMoneyClearBillListener) {
		this.igjMoneyClearBillListener = igjMoneyClearBillListener;
	}
	public MoneyPresenter(IGJMoneyHelpListener igjMoneyHelpListener) {
		this.igjMoneyHelpListener = igjMoneyHelpListener;
	}
	public MoneyPresenter(IGJMoneyScoreProfitListener igjMoneyScoreProfitListener) {
		this.igjMoneyScoreProfitListener = igjMoneyScoreProfitListener;
	}
	public MoneyPresenter(IGMoneyBillDetailListener igMoneyBillDetailListener) {
		this.igMoneyBillDetailListener = igMoneyBillDetailListener;
	}
	public MoneyPresenter(IMoneyFragmentListener iMoneyFragmentListener) {
		this.iMoneyFragmentListener = iMoneyFragmentListener;
	}
	

	@Override
	public void onDestroy() {
		// Cancels by each stored tag, in the order the requests were started.
		for (String str : requestTags) {
			MoneyService.getInstance().cancleRequest(str);
		}
	}
	@Override
	public void getRefreshHistoryData(){
		// Starts two independent requests: the index request's start callback begins the fragment
		// refresh and the today-bill request's completion ends it, so both need the fragment
		// listener.
		getMoneyIndexData();
		getTodayBillData();
	}
	@Override
	public void getMoneyIndexData() {
		String tag = MoneyService.getInstance().getMoneyIndexData(new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				iMoneyFragmentListener.onRefresh();
			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				try{
					// A new parser is made per response; its result is used only when isSuccess is
					// true after parsing.
					GJBaseParser<IndexBean> baseParser = new GJBaseParser<IndexBean>(IndexBean.class){};
					IndexBean indexBean = baseParser.parseJsonObject(jsonString);
					if(baseParser.isSuccess()){
						// The four summary figures go to the fragment in one call; the failure
						// callback below does nothing.
						iMoneyFragmentListener.setIndexData(indexBean.getIntegralNum(),indexBean.getCocNum(),indexBean.getAvailableNum(),indexBean.getClearAccount());
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
			}
		});
		requestTags.add(tag);
	}
	
	@Override
	public void getHistoryData(int pageNo, int pageSize) {
		// pageNo and pageSize are passed straight to the service; this presenter keeps no paging
		// state, so the caller tracks the page.
		String tag = MoneyService.getInstance().getHistoryBillList(pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				
			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				// The refresh is completed before parsing so it ends even if parsing throws;
				// Exception is caught, so any parse error is printed and no data is delivered.
				igjMoneyBillHistoryListener.onRefreshComplete();
				try{
					GJBaseParser<HistoryBillBean> baseParser = new GJBaseParser<HistoryBillBean>(HistoryBillBean.class){};
					List<HistoryBillBean> historyBillBeanList = baseParser.parseJsonArray(jsonString);
					if(baseParser.isSuccess()){
						// The parser's total, not the list size, goes to the listener with the
						// page.
						igjMoneyBillHistoryListener.setHistoryBillData(historyBillBeanList,baseParser.getTotal());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				igjMoneyBillHistoryListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);

	}
	@Override
	public void getTodayBillData() {
		String tag = MoneyService.getInstance().getTodayBillList(new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				
			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				// Both a success and a failure of the today-bill request stop the fragment refresh.
				iMoneyFragmentListener.onRefreshComplete();
				try{
					GJBaseParser<TodayBillBean> baseParser = new GJBaseParser<TodayBillBean>(TodayBillBean.class){};
					// Any exception during parsing is caught, so a malformed response only skips
					// setTodayBillData.
					List<TodayBillBean> todayBillBeanList = baseParser.parseJsonArray(jsonString);
					if(baseParser.isSuccess()){
						iMoneyFragmentListener.setTodayBillData(todayBillBeanList,baseParser.getTotal());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				iMoneyFragmentListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);
	}
	@Override
	public void getNoClearBillData(int pageNo, int pageSize) {
		String tag = MoneyService.getInstance().getClearBillList(pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {

			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				igjMoneyClearBillListener.onRefreshComplete();
				try{
					GJBaseParser<ClearBillBean> baseParser = new GJBaseParser<ClearBillBean>(ClearBillBean.class){};
					// The list is parsed first; the balance and payment number are then read again
					// from the raw JSON under data.needClearAmount and data.paymentNo.
					List<ClearBillBean> clearBillBeanList = baseParser.parseJsonArray(jsonString);
					if(baseParser.isSuccess()){
						JSONObject obj=new JSONObject(jsonString);
						// getString throws JSONException if a key is absent; that is caught below,
						// and since it throws before either setter runs, neither the balance nor
						// the list reaches the listener.
						String needClear = obj.getJSONObject("data").getString("needClearAmount");
						String paymentNo = obj.getJSONObject("data").getString("paymentNo");
						igjMoneyClearBillListener.setNoClearBalance(needClear,paymentNo);
						igjMoneyClearBillListener.setNoClearData(clearBillBeanList,baseParser.getTotal());
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				igjMoneyClearBillListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);
	}
	@Override
	public void getScoreProfitData(int pageNo, int pageSize) {
		String tag = MoneyService.getInstance().getScoreProfitList(pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {

			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				igjMoneyScoreProfitListener.onRefreshComplete();
				try{
					// Score-profit rows reuse HistoryBillBean; the total score comes from
					// data.cocNum in the raw JSON.
					GJBaseParser<HistoryBillBean> baseParser = new GJBaseParser<HistoryBillBean>(HistoryBillBean.class){};
					List<HistoryBillBean> historyBillBeanList = baseParser.parseJsonArray(jsonString);
					if(baseParser.isSuccess()){
						JSONObject obj=new JSONObject(jsonString);
						// A missing cocNum throws before both setters, so the list is then not
						// delivered either.
						String countScore = obj.getJSONObject("data").getString("cocNum");
						igjMoneyScoreProfitListener.setCountScoreProfit(countScore);
						igjMoneyScoreProfitListener.setScoreProfitData(historyBillBeanList,baseParser.getTotal());
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				igjMoneyScoreProfitListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);
	}
	@Override
	public void getDetailBillData(String today, int pageNo, int pageSize) {
		String tag = MoneyService.getInstance().getTodayBillDesc(today, pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				
			}
			@Override
			public void onSuccessCallBack(String jsonString) {
				igMoneyBillDetailListener.onRefreshComplete();
				try{
					GJBaseParser<DetailBillBean> baseParser = new GJBaseParser<DetailBillBean>(DetailBillBean.class){};
					// Detail responses are one object; its own getDetails and getTotalCount give
					// the list and its total, unlike the list endpoints, which use the parser's
					// total.
					DetailBillBean detailBillBean = baseParser.parseJsonObject(jsonString);
					if(baseParser.isSuccess()){
						// The integral and coc numbers are handed over first, then the detail
						// list.
						String score = detailBillBean.getIntegralNum();
						String money = detailBillBean.getCocNum();
						igMoneyBillDetailListener.setDetailData(score,money);
						igMoneyBillDetailListener.setDetailBillList(detailBillBean.getDetails(),detailBillBean.getTotalCount());
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				igMoneyBillDetailListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);
	}
	@Override
	public void getHelpData(int pageNo, int pageSize) {
		String tag = MoneyService.getInstance().getHelpData(pageNo, pageSize, new BaseHttpRequestCallBack() {
			@Override
			public void onStartCallBack() {
				
			}

			@Override
			public void onSuccessCallBack(String jsonString) {
				Log.e("getHelpData", jsonString);
				// The refresh completes on success and failure alike; any exception in parsing is
				// caught, so help data is set only after a clean, successful parse.
				igjMoneyHelpListener.onRefreshComplete();
				try{
					GJBaseParser<HelpBean> baseParser = new GJBaseParser<HelpBean>(HelpBean.class){};
					List<HelpBean> helpBeanList = baseParser.parseJsonArray(jsonString);
					if(baseParser.isSuccess()){
						igjMoneyHelpListener.setHelpData(helpBeanList,baseParser.getTotal());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				igjMoneyHelpListener.onRefreshComplete();
			}
		});
		requestTags.add(tag);
	}
	
}
