/*
 * Abstract bean base whose subclasses name a JSON key to parse.
 */
package com.selvevio.sdk.framework.http3.response.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public abstract class ParserBean extends BaseBean {

    abstract String getParserKey();
}
