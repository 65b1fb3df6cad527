/*
 * Twenty-six letters, so only the first 26 option positions have a label.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.model;

/**
 * 选项的字母标号，按选项的位置取
 */
public enum OptionLabel {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z
}
