package com.selvevio.sdk.framework.http3.annotation;

/**
 * 返回值的解析类型常量
 */
public class ParserType {


    /**
     * 解析返回值，无任何操作，大部分情况下，只需要state判断即可。
     */
    public static final String NOPARSER = "noParser";

    /**
     * 解析返回值，有data值，则返回data值，默认只有data属性。
     */
    public static final String DATA = "data";

    /**
     * 解析返回值，有entity值，则返回entity值，默认只有entity属性。
     */
    public static final String ENTITY = "entity";
    /**
     * 解析返回值，有list值，则返回list值，默认只有list属性。
     */
    public static final String LIST = "list";

}
