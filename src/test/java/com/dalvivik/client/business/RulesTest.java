/*
 * Pins down, with plain JUnit asserts, CommonUtils' role codes, terminal check, password strength
 * grades and new-password rule, and how MsgParseEnum maps result codes to messages.
 */
package com.dalvivik.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvivik.client.business.common.MsgParseEnum;
import com.dalvivik.client.business.utils.CommonUtils;

import org.junit.Test;

/** The rules the jobs rest on: roles, password strength and rule, result-code messages. */
public class RulesTest {

    @Test
    public void rolesMapToTheirCodes() {
        assertEquals(0, CommonUtils.getRole("B_R_ADMI"));
        // The lowercase name still gives 1, so the role lookup ignores case.
        assertEquals(1, CommonUtils.getRole("b_r_purc"));
        assertEquals(2, CommonUtils.getRole("B_R_SALE"));
        assertEquals(3, CommonUtils.getRole("T_ROLE"));
        assertEquals(4, CommonUtils.getRole("B_R_SEND"));
        // A role name with no entry falls back to 0, the same code as B_R_ADMI.
        assertEquals(0, CommonUtils.getRole("B_R_OTHER"));
        assertTrue(CommonUtils.isTerminalRole("t_role"));
        assertFalse(CommonUtils.isTerminalRole("B_R_SEND"));
        assertFalse(CommonUtils.isTerminalRole("B_R_ADMI"));
    }

    @Test
    public void passwordStrengthByLengthAndKinds() {
        // Empty input grades 0, and input with non-Latin characters grades -1.
        assertEquals(0, CommonUtils.checkPasswordStrength(""));
        assertEquals(-1, CommonUtils.checkPasswordStrength("密码abc123"));
        // Three kinds of character in three characters still grade 0, and six characters grade 0
        // with one kind but 1 with two. At nine characters, one or two kinds grade 1 and three
        // kinds grade 2. At twelve, the underscore counts as a third kind next to letters and a
        // digit.
        assertEquals(0, CommonUtils.checkPasswordStrength("aB1"));
        assertEquals(0, CommonUtils.checkPasswordStrength("abcdef"));
        assertEquals(1, CommonUtils.checkPasswordStrength("abc123"));
        assertEquals(1, CommonUtils.checkPasswordStrength("abcdefghi"));
        assertEquals(1, CommonUtils.checkPasswordStrength("abcdef123"));
        assertEquals(2, CommonUtils.checkPasswordStrength("abc123XYZ"));
        assertEquals(1, CommonUtils.checkPasswordStrength("abcdefghijkl"));
        assertEquals(2, CommonUtils.checkPasswordStrength("abcdefghij_1"));
    }

    @Test
    public void newPasswordRuleAllowsWordCharactersOnly() {
        // The underscore passes, while a hyphen or a space fails.
        assertTrue(CommonUtils.checkNewPasswordRule("abc_123"));
        assertFalse(CommonUtils.checkNewPasswordRule("abc-123"));
        assertFalse(CommonUtils.checkNewPasswordRule("abc 123"));
    }

    @Test
    public void resultCodesMapToMessages() {
        assertEquals(R.string.common_error_102, MsgParseEnum.getValue(102));
        assertEquals(R.string.timeout_error, MsgParseEnum.getValue(302));
        assertEquals(R.string.check_password_is_invalid_error_1301, MsgParseEnum.getValue(1301));
        // 0 maps to 0, and a code with no entry, such as 404, gives -1.
        assertEquals(0, MsgParseEnum.getValue(0));
        assertEquals(-1, MsgParseEnum.getValue(404));
    }
}
