package com.fenlania.hangxinghuche.ui.fragment;

/**
 * 阳光车险
 *
 */
public class SunCarInsuranceFragment extends SafeCarInsuranceFragment {

	public SunCarInsuranceFragment() {
		url = "http://mchanxian.sinosig.com/car/baseInformation/baseInformation.html?agentCode=W02410743";
	}
}
