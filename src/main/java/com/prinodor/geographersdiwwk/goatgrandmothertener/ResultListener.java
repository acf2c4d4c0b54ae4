/*
 * Defines the callback that receives a request code together with the list of credentials produced
 * for that request.
 */
package com.prinodor.geographersdiwwk.goatgrandmothertener;

import com.prinodor.geographersdiwwk.alarmedntity.Credentials;

import java.util.List;

/**
 *
 * @package com.prinodor.geographersdiwwk.goatgrandmothertener
 */
public interface ResultListener {

    public void onResult(final int requestCode, final List<Credentials> credentials);
}
