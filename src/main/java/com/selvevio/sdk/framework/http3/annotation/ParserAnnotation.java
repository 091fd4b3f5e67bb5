/*
 * Class-level annotation, readable at runtime, that names how a response is parsed.
 */
package com.selvevio.sdk.framework.http3.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 解析类型
 * "data",返回一个根据model创建的对象。
 * "entity" ; "list"
 * ;"noParser"
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ParserAnnotation {

    /**
     * Defaults to ParserType.DATA, the "data" value.
     */
    public abstract String parserType() default ParserType.DATA;

}
