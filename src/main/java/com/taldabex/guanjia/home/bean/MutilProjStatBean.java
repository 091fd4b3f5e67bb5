/*
 * Models a multi-project statistics bar chart: chart-wide captions, colors, axis scale, baseline
 * and value type, plus a list of per-project rows. Each row repeats the chart-wide fields and adds
 * its own name, ids, value, icon and tags. Each row also holds view-side state that a list adapter
 * can read: a view type, a bar chart type from MutilProjStatAdapter and a position. The value type
 * chooses between raw numbers and percentages through isSupportPercent, which both levels test
 * against the outer TYPE_PERCENT constant. Nothing here computes bar lengths; the class only
 * stores the inputs.
 */
package com.taldabex.guanjia.home.bean;

import com.taldabex.guanjia.home.adapter.MutilProjStatAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MutilProjStatBean extends BaseBean{
    // 描述
    private String description;
    // 日期描述
    private String dateDesc;
    // 数据描述
    private String dataDesc;
    // 数据描述 字体颜色
    private String dataDescColor = "#14D2B8";
    // 基线描述
    private String baseLineDesc;
    // 基线描述 字体颜色
    private String baseLineDescColor = "#FF7F33";
    // 值得类型 number，percent（柱状图长度做归一化处理）
    private int valueType;
    // X轴最大值
    private long xaxisMax;
    // 数据基线
    private long dataBaseLine;
    // 横轴坐标节点
    private List<Long> xaxisCoordinates;
    // 横轴坐标节点化文字描述
    private List<String> xaxisCoordinatesShow;
    // 项目统计列表
    private List<DataStatisticsDetailVoList> dataStatisticsDetailVoList;

    /**
     * The two valueType codes. The nested row class reads TYPE_PERCENT from here, so changing
     * these values changes both levels at once.
     */
    public static final int TYPE_NUMBER=1;
    public static final int TYPE_PERCENT=2;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public String getDataDescColor() {
        return dataDescColor;
    }

    public void setDataDescColor(String dataDescColor) {
        this.dataDescColor = dataDescColor;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public String getBaseLineDescColor() {
        return baseLineDescColor;
    }

    public void setBaseLineDescColor(String baseLineDescColor) {
        this.baseLineDescColor = baseLineDescColor;
    }

    public String getBaseLineDesc() {
        return baseLineDesc;
    }

    public void setBaseLineDesc(String baseLineDesc) {
        this.baseLineDesc = baseLineDesc;
    }
    

    /**
     * Kept as a long, like dataBaseLine and the coordinate list, so axis values are whole numbers.
     * No range check is made here between the coordinates, the baseline and this maximum.
     */
    public long getXaxisMax() {
        return xaxisMax;
    }
    

    public void setXaxisMax(long xaxisMax) {
        this.xaxisMax = xaxisMax;
    }
    
    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
    
    /**
     * True only when valueType equals TYPE_PERCENT (2). TYPE_NUMBER (1), the unset default 0 and
     * any other code all give false, so an unknown code reads as not-percent.
     */
    public boolean isSupportPercent() {
        return TYPE_PERCENT==valueType;
    }

    public long getDataBaseLine() {
        return dataBaseLine;
    }
    
    public void setDataBaseLine(long dataBaseLine) {
        this.dataBaseLine = dataBaseLine;
    }

    /**
     * Returns the same list instance the setter received, with no copy made, so changes through it
     * affect this bean.
     */
    public List<DataStatisticsDetailVoList> getDataStatisticsDetailVoList() {
        return dataStatisticsDetailVoList;
    }

    public void setDataStatisticsDetailVoList(List<DataStatisticsDetailVoList> dataStatisticsDetailVoList) {
        this.dataStatisticsDetailVoList = dataStatisticsDetailVoList;
    }

    public List<Long> getXaxisCoordinates() {
        return xaxisCoordinates;
    }

    public void setXaxisCoordinates(List<Long> xaxisCoordinates) {
        this.xaxisCoordinates = xaxisCoordinates;
    }

    /**
     * Text forms of the axis nodes in xaxisCoordinates. The two lists are set independently, so
     * nothing here keeps their lengths equal.
     */
    public List<String> getXaxisCoordinatesShow() {
        return xaxisCoordinatesShow;
    }

    public void setXaxisCoordinatesShow(List<String> xaxisCoordinatesShow) {
        this.xaxisCoordinatesShow = xaxisCoordinatesShow;
    }

    /**
     * One row of the chart list. Besides the project's own data, it carries its own copies of
     * every chart-wide field so a row can be drawn by itself. Those copies are separate from the
     * outer object's fields and are not synced with them.
     */
    public static class DataStatisticsDetailVoList extends BaseBean{

        /**
         * Values accepted by setViewType; no check rejects other integers.
         */
        public static final int VIEW_TYPE_TOP=0;//header
        public static final int VIEW_TYPE_BARCHART_ITEM =1;//图表+item
        public static final int VIEW_TYPE_BARCHART_BOTTOM =2;//bottom
        public static final int VIEW_TYPE_EMPTY=3;//空数据

        // 项目名称
        private String dataName;
        // 项目id
        private String regionId;
        // 人的ID
        private String personId;
        // 数据值
        private long dataValue;
        // 数据值的中文描述
        private String dataValueName;
        // 数据icon
        private String dataIcon;
        // 数据值的描述
        private List<String> dataTag;

        // 描述
        private String description;
        // 日期描述
        private String dateDesc;
        // 数据描述
        private String dataDesc;
        // 数据描述 字体颜色
        private String dataDescColor = "#14D2B8";
        // 基线描述
        private String baseLineDesc;
        // 基线描述 字体颜色
        private String baseLineDescColor = "#FF7F33";
        // 值得类型 number，percent（柱状图长度做归一化处理）
        private int valueType;
        // X轴最大值
        private long xaxisMax;
        // 数据基线
        private long dataBaseLine;
        // 横轴坐标节点
        private List<Long> xaxisCoordinates;
        // 横轴坐标节点化文字描述
        private List<String> xaxisCoordinatesShow;

        /**
         * With this default, every row is a bar-chart item until a caller marks it as header,
         * bottom or empty.
         */
        private int viewType =VIEW_TYPE_BARCHART_ITEM;
        /**
         * Package-private rather than private, so classes in this package can read it directly as
         * well as through getBarChartType. It stays null until set.
         */
        MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType barChartType;//当前柱形图类型
        /**
         * -1 means no position has been set yet; setPosition accepts any int without checking.
         */
        private int position=-1;//当前柱形图索引位置

        public String getDataName() {
            return dataName;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public long getDataValue() {
            return dataValue;
        }

        public void setDataValue(long dataValue) {
            this.dataValue = dataValue;
        }

        public String getDataValueName() {
            return dataValueName;
        }

        public void setDataValueName(String dataValueName) {
            this.dataValueName = dataValueName;
        }

        public String getDataIcon() {
            return dataIcon;
        }

        public void setDataIcon(String dataIcon) {
            this.dataIcon = dataIcon;
        }

        public List<String> getDataTag() {
            return dataTag;
        }

        public void setDataTag(List<String> dataTag) {
            this.dataTag = dataTag;
        }
        
        public String getRegionId() {
            return regionId;
        }
        
        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }
        
        public String getPersonId() {
            return personId;
        }
        
        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public void setDateDesc(String dateDesc) {
            this.dateDesc = dateDesc;
        }

        public String getDataDescColor() {
            return dataDescColor;
        }

        public void setDataDescColor(String dataDescColor) {
            this.dataDescColor = dataDescColor;
        }

        public String getDataDesc() {
            return dataDesc;
        }

        public void setDataDesc(String dataDesc) {
            this.dataDesc = dataDesc;
        }

        public String getBaseLineDescColor() {
            return baseLineDescColor;
        }

        public void setBaseLineDescColor(String baseLineDescColor) {
            this.baseLineDescColor = baseLineDescColor;
        }

        public String getBaseLineDesc() {
            return baseLineDesc;
        }

        public void setBaseLineDesc(String baseLineDesc) {
            this.baseLineDesc = baseLineDesc;
        }


        public long getXaxisMax() {
            return xaxisMax;
        }


        public void setXaxisMax(long xaxisMax) {
            this.xaxisMax = xaxisMax;
        }

        public int getValueType() {
            return valueType;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        /**
         * Tests the row's own valueType, not the outer object's, against the outer TYPE_PERCENT. A
         * row whose valueType was never filled returns false even when the chart itself is in
         * percent mode.
         */
        public boolean isSupportPercent() {
            return TYPE_PERCENT==valueType;
        }

        public long getDataBaseLine() {
            return dataBaseLine;
        }

        public void setDataBaseLine(long dataBaseLine) {
            this.dataBaseLine = dataBaseLine;
        }


        public int getViewType() {
            return viewType;
        }


        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public List<Long> getXaxisCoordinates() {
            return xaxisCoordinates;
        }

        public void setXaxisCoordinates(List<Long> xaxisCoordinates) {
            this.xaxisCoordinates = xaxisCoordinates;
        }

        public List<String> getXaxisCoordinatesShow() {
            return xaxisCoordinatesShow;
        }

        public void setXaxisCoordinatesShow(List<String> xaxisCoordinatesShow) {
            this.xaxisCoordinatesShow = xaxisCoordinatesShow;
        }

        /**
         * Returns the adapter's bar chart type held by this row, or null if none was set.
         */
        public MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType getBarChartType() {
            return barChartType;
        }

        public void setBarChartType(MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType barChartType) {
            this.barChartType = barChartType;
        }


        public int getPosition() {
            return position;
        }


        public void setPosition(int position) {
            this.position = position;
        }
    }
}
