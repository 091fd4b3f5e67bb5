package com.calsalia.property.elevetor.bean;

/**
 * function: 故障组件实体
 */

public class LiftPartBean {
}
