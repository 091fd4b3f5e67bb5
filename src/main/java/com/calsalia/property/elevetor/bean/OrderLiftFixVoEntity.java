/*
 * Plain holder for one fix record; totalFee is kept as a String, and each part change is an
 * OrderLiftFixChangeVoListEntity.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderLiftFixVoEntity {


    public int solution;
    public String solutionName;
    public String location;
    public String totalFee;
    public String paymentPartDescription;
    public String partDescription;

    public List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList;
}
