/*
 * Caches the region list in two files under FmCacheConstant.getDir("fm/offline/region"). The proxy
 * methods read and overwrite "community" with the raw response, ignoring cacheKey and request
 * params. mergeCommunityData writes an expanded copy to "communityforbase", reusing update times
 * already stored there. The package-key methods return null, and clearCommunity removes only
 * "community", leaving "communityforbase" in place.
 */
package com.calsalia.property.newfm.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.files.BaseCacheProxy;
import com.calsalia.property.newfm.bean.NewFmCommunityBean;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;

public class FmCommunityStore extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        return FileUtils.readFile(new String[]{FmCacheConstant.getDir("fm/offline/region")}, "community");
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheKey, RequestParams requestParams, String defaultDbStr) {
        FileUtils.writeFile(new String[]{FmCacheConstant.getDir("fm/offline/region")}, "community", defaultDbStr);
        return defaultDbStr;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String defaultDbStr) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        return null;
    }

    // 按区域类型3/5/6展开项目列表，并沿用缓存中的更新时间
    public static void mergeCommunityData(String communityStr) {
        // A null parse result skips the whole merge and leaves "communityforbase" unchanged.
        NewFmCommunityBean queryBean = JSON.parseObject(communityStr, NewFmCommunityBean.class);
        NewFmCommunityBean cacheBean;
        if (queryBean != null) {
            ArrayList<NewFmCommunityBean.RegionlistBean> queryRegionlistBeans = queryBean.getRegionlist();
            ArrayList<NewFmCommunityBean.RegionlistBean> finalRegionlistBeans = new ArrayList<>();

            ArrayList<NewFmCommunityBean.RegionlistBean> cacheRegionlistBeans = null;
            // The previous merged list supplies the update times. When that cache is missing or
            // empty, no times are carried over.
            String cacheStr = DaoUtils.readCache(FmCacheConstant.getDir("fm/offline/region"), "communityforbase");
            if (!TextUtils.isEmpty(cacheStr)) {
                cacheBean = JSON.parseObject(cacheStr, NewFmCommunityBean.class);
                if (cacheBean != null && !CollectionUtils.isEmpty(cacheBean.getRegionlist())) {
                    cacheRegionlistBeans = cacheBean.getRegionlist();
                }
            }

            // A region list missing from the query is treated as empty.
            int size = queryRegionlistBeans == null ? 0 : queryRegionlistBeans.size();
            for (int i = 0; i < size; i++) {
                NewFmCommunityBean.RegionlistBean tempRegionlistBean = queryRegionlistBeans.get(i);
                String regionId = tempRegionlistBean.getRegionId();
                String regionName = tempRegionlistBean.getRegionName();
                // Regions lacking an id or a name are dropped. This also guarantees regionId is
                // non-null for the equals calls below.
                if(TextUtils.isEmpty(regionId) || TextUtils.isEmpty(regionName)){
                    continue;
                }

                // Each query region expands into entries of region type 3 and 5 with the same id
                // and name. A type 6 entry is added when the user is logged into new FM.
                NewFmCommunityBean.RegionlistBean edRegionBean = new NewFmCommunityBean.RegionlistBean();
                edRegionBean.setRegionType(3);
                edRegionBean.setRegionId(regionId);
                edRegionBean.setRegionName(regionName);

                NewFmCommunityBean.RegionlistBean otRegionBean = new NewFmCommunityBean.RegionlistBean();
                otRegionBean.setRegionType(5);
                otRegionBean.setRegionId(regionId);
                otRegionBean.setRegionName(regionName);

                // Always created, but filled only for new-FM users. When left empty, the check
                // below drops it because it has no regionId.
                NewFmCommunityBean.RegionlistBean newFmRegionBean = new NewFmCommunityBean.RegionlistBean();
                if (UserUtils.getInstance().isLoginNewFm()) {
                    newFmRegionBean.setRegionType(6);
                    newFmRegionBean.setRegionId(regionId);
                    newFmRegionBean.setRegionName(regionName);
                }

                if (!CollectionUtils.isEmpty(cacheRegionlistBeans)) {
                    // Copies updatatime from each cached entry with the same type and id, and the
                    // last duplicate wins. Example: a cache holding {type 5, id r1, updatatime T}
                    // gives T only to r1's type 5 entry. The type 3 and type 6 entries keep their
                    // defaults.
                    for (NewFmCommunityBean.RegionlistBean cacheTempRegionBean : cacheRegionlistBeans) {
                        if (cacheTempRegionBean.getRegionType() == 3 && regionId.equals(cacheTempRegionBean.getRegionId())) {
                            edRegionBean.setUpdatatime(cacheTempRegionBean.getUpdatatime());
                        } else if (cacheTempRegionBean.getRegionType() == 5 && regionId.equals(cacheTempRegionBean.getRegionId())) {
                            otRegionBean.setUpdatatime(cacheTempRegionBean.getUpdatatime());
                        } else if (cacheTempRegionBean.getRegionType() == 6 && regionId.equals(cacheTempRegionBean.getRegionId())) {
                            newFmRegionBean.setUpdatatime(cacheTempRegionBean.getUpdatatime());
                        }
                    }
                }

                // 添加到final集合
                finalRegionlistBeans.add(edRegionBean);
                finalRegionlistBeans.add(otRegionBean);
                // Worked case: query regions {r1,"A"} and {null,"B"} with a new-FM login yield
                // [3/r1, 5/r1, 6/r1]. Without the login they yield [3/r1, 5/r1].
                if (newFmRegionBean != null && !TextUtils.isEmpty(newFmRegionBean.getRegionId())) {
                    finalRegionlistBeans.add(newFmRegionBean);
                }
            }

            // The other fields of the query bean are kept; only the region list is replaced before
            // it is written.
            queryBean.setRegionlist(finalRegionlistBeans);
            DaoUtils.writeCache(FmCacheConstant.getDir("fm/offline/region"), "communityforbase", JSON.toJSONString(queryBean));
        }
    }

    public static void clearCommunity() {
        FileUtils.deleteFile(new String[]{FmCacheConstant.getDir("fm/offline/region")}, "community");
    }
}
