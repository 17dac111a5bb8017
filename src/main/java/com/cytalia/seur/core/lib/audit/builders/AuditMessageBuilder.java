package com.cytalia.seur.core.lib.audit.builders;

import com.cytalia.seur.core.lib.audit.AuditDTO;

/**
 * Contract for producing an AuditDTO; the constants are implicitly public static final and shared
 * by implementors.
 */
public interface AuditMessageBuilder {

	/**
	 * User unknown name.
	 */
	String UNKNOWN_USER = "UNKNOWN_USER";

	/**
	 * Http request header name for user-agent.
	 */
	String HEADER_USER_AGENT = "User-Agent";

	/**
	 * Audit Request ID.
	 */
	String AUDIT_REQUEST_ID = "auditRequestId";

	/**
	 * Audit Response ID.
	 */
	String AUDIT_RESPONSE_ID = "auditResponseId";

	/**
	 * @return the audit message to log
	 */
	AuditDTO getAuditDTO();
}
