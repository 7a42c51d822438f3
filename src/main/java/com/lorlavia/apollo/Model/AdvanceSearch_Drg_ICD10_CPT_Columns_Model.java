package com.lorlavia.apollo.Model;

/**
 * One column heading of the code search reply. The app reads none of its keys, so it holds no
 * fields.
 */
public class AdvanceSearch_Drg_ICD10_CPT_Columns_Model {
}
