/*
 * Binds every SM2 key to SM2CoreEngine.Params, so subclasses only say whether they are private or
 * public.
 */
package com.alnelix.crypto.params;

import com.alnelix.crypto.engines.core.SM2CoreEngine;

import org.bouncycastle.crypto.params.ECKeyParameters;

/**
 * SM2公私钥的共同基类，域参数为SM2推荐曲线
 */
public class SM2KeyParameters extends ECKeyParameters {
    protected SM2KeyParameters(boolean isPrivate) {
        super(isPrivate, SM2CoreEngine.Params);
    }
}
