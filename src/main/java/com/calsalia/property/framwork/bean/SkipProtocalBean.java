/*
 * A Parcelable data holder made of nested beans. SkipProtocalBean wraps one EntityBean, which
 * carries two int codes, a plugin action and package name, a source string, a route and a
 * PluginParamBean. That inner bean holds a work id and a target action. At each level
 * writeToParcel writes the fields and a Parcel constructor reads them back in the same order.
 * Nested beans go through writeParcelable/readParcelable with the nested class's loader, and each
 * level's CREATOR lets Android rebuild the object. Getters and setters also let fastjson serialize
 * the tree.
 */
package com.calsalia.property.framwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkipProtocalBean implements Parcelable {

    /**
     * May be null; writeParcelable writes a null marker and readParcelable then returns null.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Nested Parcelable that holds the routing details serialized under "entity".
     */
    public static class EntityBean implements Parcelable{

        private int pcode;
        private int skno;
        private PluginParamBean pluginParam;
        private String sourc;
        private int route;

        private String pluginAction;
        private String pluginPackageName;

        public int getPcode() {
            return pcode;
        }

        public void setPcode(int pcode) {
            this.pcode = pcode;
        }

        public int getSkno() {
            return skno;
        }

        public void setSkno(int skno) {
            this.skno = skno;
        }

        public PluginParamBean getPluginParam() {
            return pluginParam;
        }

        public void setPluginParam(PluginParamBean pluginParam) {
            this.pluginParam = pluginParam;
        }

        public String getSourc() {
            return sourc;
        }

        public void setSourc(String sourc) {
            this.sourc = sourc;
        }

        public int getRoute() {
            return route;
        }

        public void setRoute(int route) {
            this.route = route;
        }

        public String getPluginAction() {
            return pluginAction;
        }

        public void setPluginAction(String pluginAction) {
            this.pluginAction = pluginAction;
        }

        public String getPluginPackageName() {
            return pluginPackageName;
        }

        public void setPluginPackageName(String pluginPackageName) {
            this.pluginPackageName = pluginPackageName;
        }

        /**
         * The public no-argument constructor lets callers such as SkipProtocalBeanUtil build an
         * empty bean and fill it through setters.
         */
        public EntityBean() {
        }

        @Override
        public int describeContents() {
            // 0 tells Android the parcel carries no file descriptors.
            return 0;
        }


        /**
         * The read order is pcode, skno, pluginParam, pluginAction, pluginPackageName, sourc,
         * route, not the declaration order. It must match writeToParcel exactly; changing one side
         * alone would shift every later field.
         */
        protected EntityBean(Parcel in) {
            this.pcode = in.readInt();
            this.skno = in.readInt();
            // The nested class's own loader is passed so readParcelable can find PluginParamBean
            // when it rebuilds the object.
            this.pluginParam = in.readParcelable(PluginParamBean.class.getClassLoader());
            this.pluginAction = in.readString();
            this.pluginPackageName = in.readString();
            this.sourc = in.readString();
            this.route = in.readInt();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pcode);
            dest.writeInt(this.skno);
            // flags are passed through unchanged so the nested bean follows the same write rules
            // as its parent.
            dest.writeParcelable(this.pluginParam, flags);
            dest.writeString(this.pluginAction);
            dest.writeString(this.pluginPackageName);
            dest.writeString(this.sourc);
            dest.writeInt(this.route);
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild EntityBean from a parcel
         * or to make typed arrays.
         */
        public static final Creator<EntityBean> CREATOR = new Creator<EntityBean>() {
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            @Override
            public EntityBean[] newArray(int size) {
                return new EntityBean[size];
            }
        };

        /**
         * Holds the target work order id and the action to open, written as strings in the order
         * woid then toaction.
         */
        public static class PluginParamBean implements Parcelable {

            private String woid;
            private String toaction;

            public String getWoid() {
                return woid;
            }

            public void setWoid(String woid) {
                this.woid = woid;
            }

            public String getToaction() {
                return toaction;
            }

            public void setToaction(String toaction) {
                this.toaction = toaction;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public PluginParamBean() {
            }

            /**
             * Reads woid then toaction, matching writeToParcel below.
             */
            protected PluginParamBean(Parcel in) {
                this.woid = in.readString();
                this.toaction = in.readString();
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.woid);
                dest.writeString(this.toaction);
            }

            public static final Creator<PluginParamBean> CREATOR = new Creator<PluginParamBean>() {
                @Override
                public PluginParamBean createFromParcel(Parcel source) {
                    return new PluginParamBean(source);
                }

                @Override
                public PluginParamBean[] newArray(int size) {
                    return new PluginParamBean[size];
                }
            };
        }
    }

    public SkipProtocalBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SkipProtocalBean(Parcel in) {
        // The loader of EntityBean is needed to resolve the nested type during readParcelable.
        this.entity = in.readParcelable(EntityBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.entity, flags);
    }

    /**
     * Required by Android for Intents and Bundles to recreate the outer bean.
     */
    public static final Creator<SkipProtocalBean> CREATOR = new Creator<SkipProtocalBean>() {
        @Override
        public SkipProtocalBean createFromParcel(Parcel source) {
            return new SkipProtocalBean(source);
        }

        @Override
        public SkipProtocalBean[] newArray(int size) {
            return new SkipProtocalBean[size];
        }
    };
}
