/*
 * Caches the community list response as one file per community, stored under cacheDir/organId with
 * the communityId as the file name. On save, a list response is split into single-community
 * responses, while a request that carries a communityId stores its body as is. On read, a request
 * with a communityId gets that one file back. A request without one gets every file in the organId
 * directory merged into one response. The read path also refuses to serve the cache for an empty
 * role or role "1". The package-level and delete hooks do nothing and return null.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityBeanNew;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityInfoResponse;
import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 中转文件缓存 - 切换项目列表
 * <p>
 * FileName: CommunityListCacheProxy
 */

public class CommunityListCacheProxy extends BaseCacheProxy implements JsonDBProxy {

    /**
     * A null return means a cache miss. This happens for the role rule above, for an empty
     * organId, and when no usable community data is found.
     */
    @Override
    public String urlGetCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        // 角色为空或为 1 时不读缓存
        String role = LongForDBContext.getParamsValue(requestParams,"roles");
        if (TextUtils.isEmpty(role) || "1".equals(role)){
            return null;
        }

        String organId = LongForDBContext.getParamsValue(requestParams, "organId");
        if (TextUtils.isEmpty(organId)) {
            return null;
        } else {
            String communityId = LongForDBContext.getParamsValue(requestParams, "communityId");
            if (!TextUtils.isEmpty(communityId)) {
                // The file is named by communityId, so this returns exactly what
                // urlUpdataAndSaveCacheByKey last wrote for that id: either a single-community
                // response or a raw body.
                String result = FileUtils.readFile(new String[]{cacheDir, organId}, communityId);
                return result;
            } else {
                // Reads the content of every file in the organId directory, one string per file.
                List<String> list = FileUtils.readFile(new String[]{cacheDir, organId});
                // 取出多个文件中的 data，并组装在 1 个整体列表中
                if (null == list || list.isEmpty()) {
                    return null;
                } else {
                    List<CrmCommunityBeanNew> cs = new ArrayList<CrmCommunityBeanNew>();

                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i))) {
                            CrmCommunityInfoResponse response = JSON.parseObject(list.get(i), CrmCommunityInfoResponse.class);
                            // Files with a non-zero code or no communities are skipped. For
                            // example, three files holding code 1, one community and one community
                            // give a merged list of 2.
                            if (null == response || response.getCode() != 0 || null == response.getData()
                                    || response.getData().getCommunitys() == null || response.getData().getCommunitys().isEmpty()) {
                                continue;
                            } else {
                                cs.addAll(response.getData().getCommunitys());
                            }
                        }
                    }

                    // When every file was skipped, the result is treated as a miss rather than an
                    // empty list.
                    if (cs.isEmpty()) {
                        return null;
                    } else {

                        // The merged response is rebuilt with only code 0 and the communitys list.
                        // Other DataBean fields from the stored files are not carried over.
                        CrmCommunityInfoResponse response = new CrmCommunityInfoResponse();
                        CrmCommunityInfoResponse.DataBean dataBean = new CrmCommunityInfoResponse.DataBean();
                        response.setCode(0);
                        response.setData(dataBean);
                        dataBean.setCommunitys(cs);
                        return JSON.toJSONString(response);
                    }
                }
            }
        }
    }

    @Override
    public String packageGetCacheByKey(String body) {
        return null;
    }

    /**
     * Returns null when organId is empty and after the split-and-save path. Only the
     * single-community path returns the body.
     */
    @Override
    public String urlUpdataAndSaveCacheByKey(String cacheDir, RequestParams requestParams, String body) {
        String organId = LongForDBContext.getParamsValue(requestParams, "organId");
        if (TextUtils.isEmpty(organId)) {
            return null;
        }
        String communityId = LongForDBContext.getParamsValue(requestParams, "communityId");
        if (TextUtils.isEmpty(communityId)) {
            // 把整体列表平铺，按项目分别存入对应的文件
            CrmCommunityInfoResponse response = JSON.parseObject(body, CrmCommunityInfoResponse.class);
            // An error or empty response writes nothing, so the files already on disk stay as they
            // are.
            if (null == response || response.getCode() != 0 || null == response.getData()
                    || response.getData().getCommunitys() == null || response.getData().getCommunitys().isEmpty()) {
                return null;
            }

            for (CrmCommunityBeanNew crmCommunityBeanNew : response.getData().getCommunitys()) {
                // Communities missing an id or a name are not written. Each file is named by
                // communityId, so a later save overwrites it. A duplicate id within one list
                // leaves the last entry on disk.
                if (!TextUtils.isEmpty(crmCommunityBeanNew.getCommunityId()) && !TextUtils.isEmpty(crmCommunityBeanNew.getCommunityName())){
                    CrmCommunityInfoResponse.DataBean dataBean = new CrmCommunityInfoResponse.DataBean();
                    List<CrmCommunityBeanNew> listChild = new ArrayList<>();
                    listChild.add(crmCommunityBeanNew);
                    dataBean.setCommunitys(listChild);
                    CrmCommunityInfoResponse responseChild = new CrmCommunityInfoResponse();
                    responseChild.setCode(0);
                    responseChild.setData(dataBean);
                    FileUtils.writeFile(new String[]{cacheDir, organId},crmCommunityBeanNew.getCommunityId(), JSON.toJSONString(responseChild));
                }
            }
            return null;
        } else {
            // 把单个项目的数据存入文件
            FileUtils.writeFile(new String[]{cacheDir, organId}, communityId, body);
        }
        return body;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String body, String cacheValue) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
