/*
 * Posts the room, region, building and unit/floor queries for the levy fee screens and reports the
 * results through two listeners instead of per-call callbacks. Three short getRoomList overloads
 * fill the missing arguments with 0, empty strings or new empty lists and call the full version.
 * That version reports to the RoomListListener when source is "searchpage" and to the DataListener
 * otherwise, while the other queries always report to the DataListener. Every success and error
 * handler first closes the loading dialog. The listener that a request will use has to be set
 * before that request finishes, because the handlers call it without a null check.
 */
package com.taldabex.paylevyfee.api;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.bean.LevyfeesRegionTreeBean;
import com.taldabex.paylevyfee.bean.LevyfeesUnitAndFloorListBean;
import com.taldabex.paylevyfee.session.BodyEncoder;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevyFeesService extends QdBaseService {

    /**
     * Gets room-list results and failures only for requests whose source is "searchpage".
     */
    private RoomListListener roomListListener;
    /**
     * Gets all other results, and every failure except search-page room-list failures.
     */
    private DataListener dataListener;

    /**
     * 设置搜索页房号列表监听
     *
     * @param listener 监听
     */
    public void setOnLevyFeesGetRoomListListener(RoomListListener listener) {
        this.roomListListener = listener;
    }

    public LevyFeesService(Context context) {
        super(context);
    }

    /**
     * 获取房号列表(查询)
     *
     * @param regionId   小区Id
     * @param conditions 查询的条件
     * @param isMerge    是否合并显示
     * @param pageNum    页码
     * @param pageSize   每页数量
     * @param source     调用来源
     */
    public void getRoomList(String regionId, String conditions, int isMerge, int pageNum, int pageSize, String source) {
        // Search form: pay status 0, no building, and fresh empty unit and floor lists, so only
        // the conditions text narrows the result.
        getRoomList(regionId, 0, "", new ArrayList<String>(), new ArrayList<String>(), conditions, isMerge, pageNum, pageSize, source);
    }

    /**
     * 获取房号列表(筛选)
     *
     * @param regionId  小区Id
     * @param payStatus 筛选的支付状态
     * @param isMerge   是否合并显示
     * @param pageNum   页码
     * @param pageSize  每页数量
     * @param source    调用来源
     */
    public void getRoomList(String regionId, int payStatus, int isMerge, int pageNum, int pageSize, String source) {
        // Filter form: only the pay status narrows the result, and conditions is sent as an empty
        // string.
        getRoomList(regionId, payStatus, "", new ArrayList<String>(), new ArrayList<String>(), "", isMerge, pageNum, pageSize, source);
    }

    /**
     * 获取房号列表(按楼栋、单元、楼层筛选)
     *
     * @param regionId    小区Id
     * @param payStatus   筛选的支付状态
     * @param buildingNum 筛选的楼栋Id
     * @param units       筛选的单元List
     * @param floors      筛选的楼层List
     * @param isMerge     是否合并显示
     * @param pageNum     页码
     * @param pageSize    每页数量
     * @param source      调用来源
     */
    public void getRoomList(String regionId, int payStatus, String buildingNum, List<String> units, List<String> floors, int isMerge, int pageNum, int pageSize, String source) {
        // Building, unit and floor filter form with empty conditions; the caller's own lists are
        // passed on and may be emptied below.
        getRoomList(regionId, payStatus, buildingNum, units, floors, "", isMerge, pageNum, pageSize, source);
    }

    /**
     * 获取房号列表(默认调用接口)
     *
     * @param regionId    小区Id
     * @param payStatus   筛选的支付状态
     * @param buildingNum 筛选的楼栋Id
     * @param units       筛选的单元List
     * @param floors      筛选的楼层List
     * @param conditions  查询条件
     * @param isMerge     是否合并显示
     * @param pageNum     页码
     * @param pageSize    每页数量
     * @param source      调用来源
     */

    public void getRoomList(String regionId, int payStatus, String buildingNum, List<String> units, List<String> floors, String conditions, int isMerge, int pageNum, int pageSize, final String source) {
        // Everything in this map is sent inside the single encoded "body" parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("regionId", regionId);
        params.put("payStatus", payStatus);
        params.put("buildingNum", buildingNum);
        if (!CollectionUtils.isEmpty(units)) {
            // A list containing "全部" is emptied in place, so ["1", "全部"] is sent as [] and the
            // caller's list object is cleared too.
            if (units.contains("全部")) {
                units.clear();
            }
        }
        if (!CollectionUtils.isEmpty(floors)) {
            if (floors.contains("全部")) {
                floors.clear();
            }
        }
        params.put("units", units);
        params.put("floors", floors);
        params.put("conditions", conditions);
        // The paging and merge numbers are sent as strings, while payStatus stays an int in the
        // map.
        params.put("isMerge", isMerge + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/queryRoomListBySearch");
        request.params("body", BodyEncoder.encode(params));
        request.execute(new SimpleCallBack<LevyfeesListBean>() {

            @Override
            public void onSuccess(LevyfeesListBean levyfeesListBean) {
                handleRoomList(levyfeesListBean);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                // source has to equal "searchpage" exactly; a null or empty source counts as any
                // other source and goes to the DataListener.
                if (!TextUtils.isEmpty(source) && source.equals("searchpage")) {
                    roomListListener.OnLevyFeesGetRoomListFail(e.getMessage(), source);
                } else {
                    // The failure is tagged "GetRoomList" rather than with the source, so
                    // DataListener users tell requests apart by this tag.
                    dataListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "GetRoomList");
                }
            }

            public void handleRoomList(LevyfeesListBean levyfeesListBean) {
                dialogOff();
                // A null bean or a null room list calls no listener, so the screen is not told
                // that the request ended.
                if (levyfeesListBean != null && levyfeesListBean.getUrgedPayRoomVos() != null) {
                    List<LevyfeesListBean.UrgedPayRoomVos> payRoomVos = levyfeesListBean.getUrgedPayRoomVos();
                    if (!TextUtils.isEmpty(source) && source.equals("searchpage")) {
                        // The server's current page is passed on so the listener can track paging.
                        roomListListener.OnLevyFeesGetRoomListSuccess(payRoomVos, source, levyfeesListBean.getCurrentPage());
                    } else {
                        dataListener.OnLevyFeesGetRoomListSuccess(payRoomVos, source, levyfeesListBean.getCurrentPage());
                    }

                }
            }
        });
    }

    /**
     * 获取小区树List
     */
    public void getRegionTreeList() {
        // Sent with no parameters; the caller is expected to be identified by the session.
        PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/getRegionTreeList");
        request.execute(new SimpleCallBack<LevyfeesRegionTreeBean>() {

            @Override
            public void onSuccess(LevyfeesRegionTreeBean levyfeesRegionTreeBean) {
                handleRegionTreeList(levyfeesRegionTreeBean);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                // Failures are tagged "FeesRegionTreeList" for the DataListener.
                dataListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "FeesRegionTreeList");
            }

            public void handleRegionTreeList(LevyfeesRegionTreeBean levyfeesRegionTreeBean) {
                dialogOff();
                if (levyfeesRegionTreeBean != null && levyfeesRegionTreeBean.getRegionTreeVoList() != null) {
                    List<LevyfeesRegionTreeBean.RegionTreeVo> regionTreeVos = levyfeesRegionTreeBean.getRegionTreeVoList();
                    dataListener.LevyFeesRegionTreeListSuccess(regionTreeVos);
                }
            }
        });
    }

    /**
     * 根据小区获取楼栋List
     *
     * @param regionId 小区Id
     */
    public void getBuildingList(String regionId) {
        PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/getBuildingListByRegionId");
        // Unlike the room list, the region id goes as a plain parameter and is not encoded into
        // "body".
        request.params("regionId", regionId);
        request.execute(new SimpleCallBack<LevyFessBuildingListBean>() {

            @Override
            public void onSuccess(LevyFessBuildingListBean levyfeesBuildingListBean) {
                handleBuildingList(levyfeesBuildingListBean);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                dataListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "BuildingList");
            }

            public void handleBuildingList(LevyFessBuildingListBean levyFessBuildingListBean) {
                dialogOff();
                if (levyFessBuildingListBean != null && levyFessBuildingListBean.getBuildingList() != null) {
                    List<LevyFessBuildingListBean.Building> buildings = levyFessBuildingListBean.getBuildingList();
                    dataListener.onBuildingListByRegionIdSuccess(buildings);
                }
            }
        });
    }

    /**
     * 根据楼栋获取单元和楼层List
     *
     * @param buildingId 楼栋Id
     */

    public void getUnitAndFloorList(String buildingId) {
        PostRequest request = EasyHttp.post("/taldabex-hk/task/oasBill/getUnitAndFloorListByBuildingId");
        // Also sent as a plain parameter and not encoded into "body".
        request.params("buildingId", buildingId);
        request.execute(new SimpleCallBack<LevyfeesUnitAndFloorListBean>() {

            @Override
            public void onSuccess(LevyfeesUnitAndFloorListBean levyfeesUnitAndFloorListBean) {
                handleUnitAndFloorList(levyfeesUnitAndFloorListBean);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                dataListener.onLevyFeesDataFail(e.getCode(), e.getMessage(), "UnitAndFloorList");
            }

            public void handleUnitAndFloorList(LevyfeesUnitAndFloorListBean levyfeesUnitAndFloorListBean) {
                dialogOff();
                // Both lists have to be non-null; if either is missing, no listener is called.
                if (levyfeesUnitAndFloorListBean != null && levyfeesUnitAndFloorListBean.getUnitList() != null && levyfeesUnitAndFloorListBean.getFloorList() != null) {
                    List<String> floors = levyfeesUnitAndFloorListBean.getFloorList();
                    List<String> units = levyfeesUnitAndFloorListBean.getUnitList();
                    dataListener.onUnitAndFloorListByBuildingIdSuccess(units, floors);
                }
            }
        });
    }

    /**
     * Callbacks for the search page; the source passed in the request is returned unchanged.
     */
    public interface RoomListListener {

        void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> list, final String source, int currentPage);

        /**
         * toast is the message from the ApiException, which may be null.
         */
        void OnLevyFeesGetRoomListFail(String toast, final String source);
    }

    /**
     * 设置数据获取结果监听
     *
     * @param listener 监听
     */
    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Callbacks for every screen other than the search page, covering all four queries and their
     * failures.
     */
    public interface DataListener {

        /**
         * Room-list results for any source other than "searchpage", including a null or empty
         * source, with that source returned unchanged.
         */
        void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> list, final String source, int currentPage);

        /**
         * RegionTreeList
         *
         * @param list
         */
        void LevyFeesRegionTreeListSuccess(List<LevyfeesRegionTreeBean.RegionTreeVo> list);

        /**
         * 筛选楼栋List
         *
         * @param list
         */
        void onBuildingListByRegionIdSuccess(List<LevyFessBuildingListBean.Building> list);

        /**
         * 筛选楼层单元List
         *
         * @param units  单元List
         * @param floors 楼层List
         */
        void onUnitAndFloorListByBuildingIdSuccess(List<String> units, List<String> floors);

        /**
         * 数据获取失败
         *
         * @param code       错误码
         * @param toast      错误信息
         * @param paramsType 请求类型
         */
        void onLevyFeesDataFail(int code, String toast, String paramsType);
    }
}
