// Stand-in for Google Play services' ResolvableApiException: an ApiException whose Status holds a
// resolution intent.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    /**
     * Has no getResolution or startResolutionForResult here, unlike the real exception.
     */
    public ResolvableApiException(Status status) {
        super(status);
    }
}
