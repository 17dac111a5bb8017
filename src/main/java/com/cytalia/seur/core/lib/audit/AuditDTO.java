package com.cytalia.seur.core.lib.audit;

/**
 * Audit message handed out by an {@link com.cytalia.seur.core.lib.audit.builders.AuditMessageBuilder}.
 */
public class AuditDTO {
}
