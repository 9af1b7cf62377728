/*
 * Serializable holder for one drug record, with public fields only. Apart from the Date approval
 * fields and the boolean IsImport, every field is a string.
 */
package com.talvotor.yxt.pe.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Drug record. PrescriptionTypeID holds "1", "2" or "3" (class-A OTC, class-B OTC,
 * prescription).
 */
public class Medicine implements Serializable {
	/**
	 * Fixed, so compatible field changes still read older serialized copies.
	 */
	private static final long serialVersionUID = -4363973443421341438L;
	public String AdverseReaction;
	public Date ApprovalDate;
	public Date ApprovalExpireDate;
	public String ApprovalNumber;
	public String BarCode;
	public String BasedCode;
	public String Caution;
	public String ChemicalName;
	public String Composition;
	public String Contraindication;
	public String Dosage;
	public String DrugsForChildren;
	public String DrugsForOldster;
	public String EnglishName;
	public String Features;
	public String GenericName;
	public String ID;
	public String Indications;
	public boolean IsImport;
	public String Manufacturer;
	public String ManufacturerPhone;
	public String Pinyin;
	public String PregnantWoman;
	/**
	 * Held as a string, so compare it with "1", "2" or "3" using equals rather than as a number.
	 */
	public String PrescriptionTypeID;
	public String Specification;
	public String Storage;
	public String TradeName;
	public String Validity;
}
