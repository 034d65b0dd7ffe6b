/*
 * Pairs the caller's parameter map, kept by reference, with a TargetingParams created empty for
 * each instance. Both are exposed only through getters.
 */
package unnamed;

import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.type.TargetingParams;

import java.util.Map;

/**
 * The ad view's configuration and its targeting values.
 */
public class ParamParser {

    private final Map<ParamsType, Object> paramsMap;
    private final TargetingParams targetingParams = new TargetingParams();

    public ParamParser(Map<ParamsType, Object> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public Map<ParamsType, Object> getParamsMap() {
        return paramsMap;
    }

    public TargetingParams getTargetingParams() {
        return targetingParams;
    }
}
