package com.taldabex.guanjia.global.constant;

/**
 * Names of cache entries; changing a value orphans data already stored under the old name.
 */
public class CacheFileNameConstant {
	// 用户
	public static class User {
		public static final String USER_KEY = "userinfo";
		public static final String LOGIN_MOBILE = "loginMobile";
	}


	//--------------------------------------------悬赏--------------------------------------------
	public static class Reward {
		public static final String QD_NAME_Reward_Task_Type = "RewardTaskType";
	}

	//--------------------------------------------融云IM--------------------------------------------
	public static class Im {
		public static final String RONGIM_HOME_ALL_LIST = "home_im_all_list";
		public static final String RONGIM_HOME_ALL_MAP = "home_im_all_map";
	}
}
