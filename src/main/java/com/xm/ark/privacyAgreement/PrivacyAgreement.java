package com.xm.ark.privacyAgreement;

/** The host's privacy agreement, shown again once the account hint is closed. */
public interface PrivacyAgreement {
}
