/*
 * Holds the camera screen's state and turns each message into a new state and effects. Camera
 * readiness and the lens and torch toggles only change state. A captured photo or a clicked output
 * leaves the state as it is and goes to the parent through a NotifyParent effect. cameraReady
 * starts as null, before any CameraReady message has arrived.
 */
package com.privovik.take_photo.capture_photo

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.take_photo.capture_photo.CapturePhoto.Msg
import com.privovik.take_photo.capture_photo.CapturePhoto.State
import javax.inject.Inject

internal class CapturePhotoViewModel @Inject constructor(deps: CapturePhoto.Deps) : EffektViewModel<State, Msg, CapturePhoto.Deps>(
    initUpd = Upd(State(cameraReady = null, hasSecondaryCamera = false, frontLens = false, torchOn = false), emptySet()),
    update = { msg, state ->
        when (msg) {
            is Msg.CameraReady -> Upd(state.copy(cameraReady = msg.isCameraReady, hasSecondaryCamera = msg.hasMultipleCameras), emptySet())
            // Flipping the lens also turns the torch off. For example, frontLens false with
            // torchOn true becomes frontLens true with torchOn false.
            Msg.FlipClicked -> Upd(state.copy(frontLens = !state.frontLens, torchOn = false), emptySet())
            Msg.TorchClicked -> Upd(state.copy(torchOn = !state.torchOn), emptySet())
            is Msg.PhotoCaptured -> state.updWith(CapturePhoto.Effects.NotifyParent(CapturePhoto.Output.PhotoCaptured(msg.file)))
            is Msg.OutputClicked -> state.updWith(CapturePhoto.Effects.NotifyParent(msg.output))
        }
    },
    deps = deps,
)
