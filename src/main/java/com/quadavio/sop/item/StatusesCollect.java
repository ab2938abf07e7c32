package com.quadavio.sop.item;

/** A moment shared into chat (StatusesMessage carries it as JSON). */
public class StatusesCollect {
}
