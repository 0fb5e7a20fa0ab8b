/*
 * The downloadable assignment as DownloadableAssignmentDetailAdapterV2 shows it: the same record.
 */
package com.alridex.veda.model;

public class DownloadableAssignmentV2 extends DownloadableAssignment {
}
