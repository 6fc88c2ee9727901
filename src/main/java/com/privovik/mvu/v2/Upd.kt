@file:JvmName("Upds")

package com.privovik.mvu.v2

/**
 * One step of the MVU loop: the state to show and the effects to start. The helpers below are the
 * several spellings the screens use for building one; they all make an [Upd].
 */
data class Upd<out S, out E>(val state: S, val effects: Set<E> = emptySet())

/** An update function: message and current state to the next step. */
typealias Update<S, M, E> = (M, S) -> Upd<S, E>

fun <S, E> upd(state: S, effects: Set<E>): Upd<S, E> = Upd(state, effects)

fun <S, E : Effekt<*, *>> upd(state: S, effect: E): Upd<S, E> = Upd(state, setOf(effect))

fun <S, E> updOf(model: S, effects: Set<E> = emptySet()): Upd<S, E> = Upd(model, effects)

@JvmName("updOfState")
fun <S, E> S.updOf(effects: Set<E> = emptySet()): Upd<S, E> = Upd(this, effects)

fun <S, E> S.toUpd(effects: Set<E> = emptySet()): Upd<S, E> = Upd(this, effects)

fun <S, E : Effekt<*, *>> S.toUpd(effect: E): Upd<S, E> = Upd(this, setOf(effect))

infix fun <S, E : Effekt<*, *>> S.withEffect(effect: E): Upd<S, E> = Upd(this, setOf(effect))

@JvmName("withEffectOf")
fun <S, E : Effekt<*, *>> withEffect(state: S, effect: E): Upd<S, E> = Upd(state, setOf(effect))

infix fun <S, E> S.withEffects(effects: Set<E>): Upd<S, E> = Upd(this, effects)

@JvmName("withEffectsOf")
fun <S, E> withEffects(state: S, effects: Set<E>): Upd<S, E> = Upd(state, effects)

fun <S, E : Effekt<*, *>> withEffekt(state: S, effect: E): Upd<S, E> = Upd(state, setOf(effect))

fun <S, E> withEffekts(state: S, effects: Set<E>): Upd<S, E> = Upd(state, effects)

fun <S, E : Effekt<*, *>> updWithEffect(state: S, effect: E): Upd<S, E> = Upd(state, setOf(effect))

fun <S, E> updWithEffects(state: S, effects: Set<E>): Upd<S, E> = Upd(state, effects)

fun <S, E : Effekt<*, *>> S.updWith(effect: E): Upd<S, E> = Upd(this, setOf(effect))

fun <S, E> S.updWith(effects: Set<E>): Upd<S, E> = Upd(this, effects)

@JvmName("updWithOf")
fun <S, E : Effekt<*, *>> updWith(state: S, effect: E): Upd<S, E> = Upd(state, setOf(effect))

fun <S, E> updWithAll(state: S, effects: Set<E>): Upd<S, E> = Upd(state, effects)

/** The same step with more effects. */
fun <S, E> Upd<S, E>.plusEffects(effects: Set<E>): Upd<S, E> = Upd(state, this.effects + effects)

@JvmName("plusEffectsOf")
fun <S, E> plusEffects(upd: Upd<S, E>, effects: Set<E>): Upd<S, E> = upd.plusEffects(effects)

operator fun <S, E : Effekt<*, *>> S.plus(effects: Set<E>): Upd<S, E> = Upd(this, effects)

operator fun <S, E : Effekt<*, *>> S.plus(effect: E): Upd<S, E> = Upd(this, setOf(effect))
