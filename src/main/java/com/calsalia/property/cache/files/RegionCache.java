/*
 * Stores single region beans as JSON files under dbKey, then a directory from getRegionDirName,
 * then the region type, with the community id as the file name. Saving takes the community id and
 * type from the bean itself, while loading takes them as arguments, so a load with the same pair
 * returns the last bean saved for it. getInstance shares one lazily created instance.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 需要缓存的网络区域 Bean 列表
 */
public class RegionCache {

    /**
     * Created lazily on the first getInstance call.
     */
    private static RegionCache instance;

    private String sourceKey;

    private String dbKey;

    public RegionCache() {
        sourceKey = UrlConfig.WainApiPaths.isSync;
        dbKey = LongForDBContext.urlGetDBKey(sourceKey);
    }

    public static RegionCache getInstance() {
        if (instance == null) {
            instance = new RegionCache();
        }
        return instance;
    }

    /**
     * 保存 Bean
     */
    public void saveRegion(CommunityInfo.DataBean.RegionlistBean regionlistBean) {//有：保存当前Bean
        // Null beans and beans without a community id are ignored, because the community id is the
        // file name.
        if (regionlistBean == null) return;
        String communityId = regionlistBean.getCommunityid();
        if (TextUtils.isEmpty(communityId)) return;
        int regionType = regionlistBean.getRegiontype();
        String path = getRegionDirName(regionType);
        if (TextUtils.isEmpty(path)) return;//目录
        String regionBeanStr = JSON.toJSONString(regionlistBean);
        if (TextUtils.isEmpty(regionBeanStr)) return;
        // For example, regionType 1 with CRM SaaS id S writes to dbKey/S1/1/communityId. Saving
        // again for the same community and type overwrites the file.
        FileUtils.writeFile(new String[]{dbKey, path, String.valueOf(regionType)}, communityId, regionBeanStr);
    }


    /**
     * 加载 Bean
     */
    public CommunityInfo.DataBean.RegionlistBean loadRegion(String communityId, int regionType) {
        // Null is returned for an empty community id, a missing file or empty file content.
        if (TextUtils.isEmpty(communityId)) return null;
        String path = getRegionDirName(regionType);
        if (TextUtils.isEmpty(path)) return null;
        String regionBeanStr = FileUtils.readFile(new String[]{dbKey, path, String.valueOf(regionType)}, communityId);
        CommunityInfo.DataBean.RegionlistBean regionBean = null;
        if (!TextUtils.isEmpty(regionBeanStr)) {
            regionBean = JSON.parseObject(regionBeanStr, CommunityInfo.DataBean.RegionlistBean.class);
        }
        return regionBean;
    }

    /**
     * Types 1, 3 and 4 prefix the type with the SaaS id of the CRM, elevator or FM job account.
     * Any other type uses its number alone, so type 7 gives "7". Because the directory depends on
     * the current SaaS id, a different account reads a different directory.
     */
    private String getRegionDirName(int regionType) {
        //目录：saasid + 区域类型
        String dirName = "";
        switch (regionType) {
            case 1 :
                dirName = UserUtils.getInstance().getCrmSaasBean().getSaasid() + regionType;
                break;
            case 3 :
                dirName = UserUtils.getInstance().getElevSaasBean().getSaasid() + regionType;
                break;
            case 4 :
                dirName = UserUtils.getInstance().getFmJobSaasBean().getSaasid() + regionType;
                break;
            default :
                dirName = String.valueOf(regionType);
        }
        return dirName;
    }
}
