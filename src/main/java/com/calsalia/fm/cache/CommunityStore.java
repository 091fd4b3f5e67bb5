/*
 * Keeps community region data offline in fm/offline/region. The request and result hooks cache the
 * raw response in the community file and serve it back, ignoring the request parameters.
 * mergeCommunityRegions separately expands each region of a response into typed entries, carries
 * over the update times saved by the previous merge, and writes the result to the communityforbase
 * file, which it also reads on the next call.
 */
package com.calsalia.fm.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.support.RequestProcessor;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.ArrayList;

public class CommunityStore extends OfflineDataSource implements RequestProcessor {

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String region = FileUtils.getOfflinePath("fm/offline/region");
        return FileUtils.readFile(new String[]{region}, "community");
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        String region = FileUtils.getOfflinePath("fm/offline/region");
        FileUtils.writeFile(new String[]{region}, "community", content);
        return content;
    }

    /**
     * Call with the raw community JSON; the expanded list is only written to disk, and nothing is
     * returned.
     */
    public static void mergeCommunityRegions(String jsonContent) {
        NewFmCommunityBean bean = JSON.parseObject(jsonContent, NewFmCommunityBean.class);
        // Nothing is written when parsing yields no bean, so the previous communityforbase file
        // stays as it was.
        if (bean == null) {
            return;
        }
        // A region list missing from the response is treated as empty.
        ArrayList<NewFmCommunityBean.RegionlistBean> regionGroups = bean.getRegionlist();
        ArrayList<NewFmCommunityBean.RegionlistBean> mergeGroups = new ArrayList<>();

        // Read before the loop so that update times stored by the previous merge can be copied
        // onto the new entries.
        String persistJson = OfflineFileUtils.readOfflineFile("fm/offline/region", "communityforbase");
        ArrayList<NewFmCommunityBean.RegionlistBean> persistRegionGroups = null;
        if (!TextUtils.isEmpty(persistJson)) {
            NewFmCommunityBean persist = JSON.parseObject(persistJson, NewFmCommunityBean.class);

            if (persist != null && !CollectionUtils.isEmpty(persist.getRegionlist())) {
                persistRegionGroups = persist.getRegionlist();
            }
        }

        int size = regionGroups == null ? 0 : regionGroups.size();
        for (int i = 0; i < size; i++) {
            NewFmCommunityBean.RegionlistBean group = regionGroups.get(i);
            String id = group.getRegionId();
            String name = group.getRegionName();
            // Regions without an id or a name are dropped from the merged list entirely.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                continue;
            }

            // Every kept region yields one type 3 and one type 5 entry with the same id and name.
            NewFmCommunityBean.RegionlistBean gz = new NewFmCommunityBean.RegionlistBean();
            gz.setRegionType(3);
            gz.setRegionId(id);
            gz.setRegionName(name);

            NewFmCommunityBean.RegionlistBean sz = new NewFmCommunityBean.RegionlistBean();
            sz.setRegionType(5);
            sz.setRegionId(id);
            sz.setRegionName(name);

            NewFmCommunityBean.RegionlistBean dt = new NewFmCommunityBean.RegionlistBean();
            // FmLoginActivity marks its user as new FM (isNewFm), not the plug-ins' shared user
            FmOrderUserBean fmUser = FmUserUtils.getUserInfo();
            // The type 6 entry gets an id only for a new FM user; otherwise it stays empty and is
            // left out below.
            if (fmUser != null && "true".equals(fmUser.getIsNewFm())) {
                dt.setRegionType(6);
                dt.setRegionId(id);
                dt.setRegionName(name);
            }
            if (!CollectionUtils.isEmpty(persistRegionGroups)) {
                // Matching is by both type and id; if several persisted entries match, the update
                // time of the last one wins.
                for (NewFmCommunityBean.RegionlistBean persistGroup : persistRegionGroups) {
                    if (persistGroup.getRegionType() == 3 && id.equals(persistGroup.getRegionId())) {
                        gz.setUpdatatime(persistGroup.getUpdatatime());
                    } else if (persistGroup.getRegionType() == 5 && id.equals(persistGroup.getRegionId())) {
                        sz.setUpdatatime(persistGroup.getUpdatatime());
                    } else if (persistGroup.getRegionType() == 6 && id.equals(persistGroup.getRegionId())) {
                        dt.setUpdatatime(persistGroup.getUpdatatime());
                    }
                }
            }

            mergeGroups.add(gz);
            mergeGroups.add(sz);
            // Example: two valid regions give four entries for an ordinary user and six for a new
            // FM user.
            if (dt != null && !TextUtils.isEmpty(dt.getRegionId())) {
                mergeGroups.add(dt);
            }
        }
        // Only the region list of the parsed response is replaced, so all other fields of the bean
        // are written back as parsed.
        bean.setRegionlist(mergeGroups);
        String beanJsonStr = JSON.toJSONString(bean);
        OfflineFileUtils.writeOfflineFile("fm/offline/region", "communityforbase", beanJsonStr);

    }
}
