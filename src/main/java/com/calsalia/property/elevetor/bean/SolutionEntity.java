/*
 * Holds a solution response: a code and a data block with message, toast and a list of solutions,
 * each with id, name and selection flag. No logic; fields map straight onto the JSON sample shown.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class SolutionEntity {


    /**
     * data : {"solutionVoList":[{"solutionId":210201102,"solutionName":"配件维修服务","isSelected":false}],"message":null,"toast":null}
     * code : 200
     */

    public int code;
    public DataEntity data;

    public static class DataEntity {
        /**
         * solutionVoList : [{"solutionId":210201102,"solutionName":"配件维修服务","isSelected":false}]
         * message : null
         * toast : null
         */

        public String message;
        public String toast;
        public List<SolutionVoListEntity> solutionVoList;

        public static class SolutionVoListEntity {
            /**
             * solutionId : 210201102
             * solutionName : 配件维修服务
             * isSelected : false
             */

            public int solutionId;
            public String solutionName;
            /**
             * Per-item selection flag, false in the sample response.
             */
            public boolean isSelected;
        }
    }
}
