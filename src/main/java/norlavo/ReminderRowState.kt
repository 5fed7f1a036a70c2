/*
 * Turns one node of a mixed Android View and Jetpack Compose hierarchy into a SemanticsNode on
 * each call, working breadth-first through a caller-owned queue whose children are appended at its
 * tail. Android views get screen-offset or density-scaled bounds, mask inheritance from tags, web
 * view script injection and renderers. Compose layouts get bounds, alpha and scroll read from
 * their modifiers, plus a per-root cache of modifier hashes that decides whether a ComposeRenderer
 * is rebuilt. Compose nodes that host a view hand it back as an Android child, so one queue can
 * walk both trees.
 */
package norlavo

import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.platform.InspectableValue
import androidx.core.view.children
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.c2_2
import java.lang.ref.WeakReference
import views.ViewExtensions

class ReminderRowState(
  val logger: Logger,
  val idProvider: NodeIdProvider,
  val webViewCache: WebViewCache
) {

  /**
   * Created on first use and shared by every later call, so hashes recorded on one pass are
   * compared on the next; reading composeMapper also forces this value.
   */
  val hashCache: Lazy<ModifierHashCache> = lazy { ModifierHashCache() }
  val androidMapper: Lazy<AndroidSemanticsMapper> = lazy {
    AndroidSemanticsMapper(logger, idProvider, webViewCache)
  }
  val composeMapper: Lazy<ComposeSemanticsMapper> = lazy {
    ComposeSemanticsMapper(logger, idProvider, hashCache.value)
  }

  /**
   * Takes the next node from [queue], turns it into a [SemanticsNode] and
   * appends the child nodes that still have to be visited.
   */
  fun convertNode(queue: ArrayDeque<HierarchyNode>): SemanticsNode? {
    // Default mask for Compose nodes, kept whenever the parent is already masked; the Android
    // branch computes its own value.
    var maskClass: String? = "amp-mask"
    // removeFirst throws on an empty queue, so callers must check for pending nodes before each
    // call.
    val result: Pair<SemanticsNode?, List<HierarchyNode>> = when (val node = queue.removeFirst()) {
      is AndroidHierarchyNode -> {
        val mapper = androidMapper.value
        val view = node.view
        val cache = mapper.webViewCache
        val ids = mapper.idProvider
        val states = cache.states
        // Web view state is registered before the visibility check, so hidden web views are
        // tracked as well.
        if (view is WebView) {
          val id = ids.idFor(view) { view.javaClass.name }
          if (!states.containsKey(id)) {
            states[id] = cache.createState(view, id)
          }
        }
        if (ViewExtensions.isVisible(view)) {
          val location = IntArray(2)
          // Only root views are offset by their position on screen.
          if (view.parent !is View) {
            view.getLocationOnScreen(location)
          }
          // Only web views are divided by density. For example, left 300 px at density 2.0 becomes
          // 150, while other views keep raw pixels plus any screen location.
          val density = view.context.resources.displayMetrics.density
          val id = ids.idFor(view) { view.javaClass.name }
          val parent = node.parent
          // Masking is sticky: a masked parent forces its child to stay masked. Otherwise the
          // child's own amp-mask or amp-unmask tag wins, and without a tag the parent's class
          // carries over, which may be null at the root.
          var nodeMaskClass = parent?.maskClass
          val ownMaskClass = if (ViewExtensions.hasTag(view, "amp-mask")) {
            "amp-mask"
          } else if (ViewExtensions.hasTag(view, "amp-unmask")) {
            "amp-unmask"
          } else {
            null
          }
          if (nodeMaskClass == "amp-mask") {
            nodeMaskClass = "amp-mask"
          } else if (ownMaskClass != null) {
            nodeMaskClass = ownMaskClass
          }
          val isWebView = view is WebView
          val semanticsNode = if (isWebView) {
            val webView = view as WebView
            SemanticsNode(
                id,
                view.javaClass.name,
                ViewExtensions.hasTag(view, "amp-block"),
                "iframe",
                (webView.left / density).toInt(),
                (webView.top / density).toInt(),
                webView.z,
                (webView.width / density).toInt(),
                (webView.height / density).toInt(),
                0,
                0,
                Matrix(webView.matrix),
                nodeMaskClass,
                null,
                false,
                density,
                webView.alpha,
                0.0f
            )
          } else {
            SemanticsNode(
                id,
                view.javaClass.name,
                ViewExtensions.hasTag(view, "amp-block"),
                "div",
                view.left + location[0],
                view.top + location[1],
                view.z,
                view.width,
                view.height,
                view.scrollX,
                view.scrollY,
                Matrix(view.matrix),
                nodeMaskClass,
                null,
                if (view is ViewGroup) view.clipChildren else false,
                null,
                view.alpha,
                0.0f
            )
          }
          // The node is attached to its parent before any decision about children, so blocked
          // nodes still appear but have no subtree.
          parent?.addChild(semanticsNode)
          if (semanticsNode.isBlocked) {
            Pair(semanticsNode, emptyList())
          } else {
            val nodeId = semanticsNode.id
            val resolvedMaskClass = semanticsNode.maskClass
            // An unmasked web view gets the injection script instead of child traversal. Its
            // subtree is never queued.
            if (isWebView && resolvedMaskClass == "amp-unmask") {
              val webView = view as WebView
              // getOrPut covers a state that was not registered earlier under this id.
              val state = states.getOrPut(nodeId) { cache.createState(webView, nodeId) }
              // A new page needs the script injected again.
              if (state.url != webView.url) {
                state.url = webView.url
                state.scriptInjected = false
              }
              if (!state.scriptInjected) {
                cache.logger.logLazy { "Injecting script into web view: ${webView.url}" }
                state.scriptInjected = true
                webView.evaluateJavascript(
                    cache.injectionScript.value,
                    ScriptResultCallback(cache, state, webView)
                )
              }
              Pair(semanticsNode, emptyList())
            } else {
              // A ViewGroup with a plain ColorDrawable background only records the color, and
              // every other view gets a renderer. Only ViewGroup children are queued, each with
              // this node as parent.
              val renderSlot = semanticsNode.renderSlot
              if (view is ViewGroup) {
                val color = (view.background as? ColorDrawable)?.color
                if (color == null) {
                  renderSlot.renderer = ids.createRenderer(view, nodeId, resolvedMaskClass)
                } else {
                  semanticsNode.backgroundColor = color
                }
                val children = view.children.map { child -> AndroidHierarchyNode(child, semanticsNode) }
                Pair(semanticsNode, children.toList())
              } else {
                renderSlot.renderer = ids.createRenderer(view, nodeId, resolvedMaskClass)
                Pair(semanticsNode, emptyList())
              }
            }
          }
        } else {
          // Invisible views produce SemanticsResults.EMPTY instead of a node, and their children
          // are never visited.
          mapper.logger.logLazy { "Skipping view that is not visible: ${node.view}" }
          SemanticsResults.EMPTY
        }
      }

      is ComposeHierarchyNode -> {
        val mapper = composeMapper.value
        val layoutInfo = node.layoutInfo
        // Detached, unplaced or zero-sized layouts are skipped entirely, including their subtrees.
        if (layoutInfo.isAttached && layoutInfo.isPlaced && layoutInfo.width > 0 && layoutInfo.height > 0) {
          val ids = mapper.idProvider
          val id = ids.idFor(layoutInfo, null)
          val modifierInfo = layoutInfo.getModifierInfo()
          val layoutBounds = I0.e0_2.e(layoutInfo.coordinates)
          // When this lookup returns null, the modifier bounds fall back to the layout bounds,
          // which makes childOffset zero.
          val edgeModifier = Ac.r.Z0(modifierInfo) as ModifierInfo?
          val modifierBounds = if (edgeModifier != null) {
            I0.e0_2.e(edgeModifier.coordinates)
          } else {
            layoutBounds
          }
          // Passed to children as their offset. For example, layout top-left (10,20) and modifier
          // top-left (4,6) give (6,14). This node's own bounds are shifted by the offset it
          // received.
          val childOffset = layoutBounds.topLeft - modifierBounds.topLeft
          val bounds = (if (modifierInfo.isNotEmpty()) modifierBounds else layoutBounds).translate(node.offset)
          val parent = node.parent
          val entries = ArrayList<ModifierEntry>(modifierInfo.size)
          // Starts from the parent's alpha and multiplies in each graphicsLayer alpha. For
          // example, parent 0.5 with one layer at 0.8 gives 0.4.
          var alpha = parent.alpha
          var layoutId: String? = null
          var amplitudeMask: String? = null
          var scrollX = 0
          var scrollY = 0
          for (info in modifierInfo) {
            val modifier: Modifier = info.modifier
            val inspectable = modifier as? InspectableValue
            val hash = modifier.hashCode()
            // Only the first matching modifier sets the mask, and later ones are ignored.
            if (amplitudeMask == null && modifier is c2_2) {
              amplitudeMask = modifier.C
            }
            var layerScope: GraphicsLayerScope? = null
            if (inspectable != null) {
              when (inspectable.nameFallback) {
                "graphicsLayer" -> {
                  val properties = LinkedHashMap<String, Any?>()
                  for (element in inspectable.inspectableElements) {
                    properties[element.name] = element.value
                  }
                  // Runs the layer's own block on a fresh scope when one is present. Otherwise it
                  // takes the alpha and translation properties, defaulting to 1, 0 and 0.
                  val block = properties["block"] as? (GraphicsLayerScope.() -> Unit)
                  val scope = GraphicsLayerScope()
                  if (block != null) {
                    block(scope)
                  } else {
                    scope.alpha = (properties["alpha"] as? Float) ?: 1.0f
                    scope.translationX = (properties["translationX"] as? Float) ?: 0.0f
                    scope.translationY = (properties["translationY"] as? Float) ?: 0.0f
                  }
                  layerScope = scope
                }

                "layoutId" -> {
                  layoutId = inspectable.valueOverride as? String
                }

                "layoutInScroll" -> {
                  val properties = LinkedHashMap<String, Any?>()
                  for (element in inspectable.inspectableElements) {
                    properties[element.name] = element.value
                  }
                  // A missing direction flag counts as horizontal, and without a ScrollState both
                  // scroll values stay 0.
                  val isVertical = (properties["isVertical"] as? Boolean) ?: false
                  val scrollState = properties["state"] as? ScrollState
                  if (scrollState != null) {
                    val position = scrollState.value
                    if (isVertical) {
                      scrollY = position
                    } else {
                      scrollX = position
                    }
                  }
                }
              }
            }
            entries.add(ModifierEntry(info, hash, inspectable, layerScope))
            if (layerScope != null) {
              alpha *= layerScope.alpha
            }
          }
          val name = layoutId ?: "unknown"
          val parentMaskClass = parent.maskClass
          // Under a masked parent, maskClass keeps its amp-mask default. Otherwise the modifier's
          // mask wins, and without one the parent's class is inherited.
          if (parentMaskClass != "amp-mask") {
            maskClass = amplitudeMask ?: parentMaskClass
          }
          val blocked = maskClass == "amp-block"
          val interopView = (layoutInfo as? K0.u_2)?.getInteropView()
          // The parent's alpha and the accumulated alpha are stored as separate fields.
          val semanticsNode = SemanticsNode(
              id,
              name,
              blocked,
              null,
              bounds.left.toInt(),
              bounds.top.toInt(),
              0.0f,
              bounds.width.toInt(),
              bounds.height.toInt(),
              scrollX,
              scrollY,
              null,
              maskClass,
              null,
              false,
              null,
              parent.alpha,
              alpha
          )
          parent.addChild(semanticsNode)
          if (semanticsNode.isBlocked) {
            Pair(semanticsNode, emptyList())
          } else if (interopView == null) {
            val hashes = entries.map { it.hash }
            val cache = mapper.hashCache
            val cached = cache.entries
            val rootId = node.rootId
            // The cache is keyed by root id, then node id. On a first visit the current hashes are
            // stored, so unchanged is true and the children reference is captured here only once.
            val entry = cached.getOrPut(rootId) { LinkedHashMap() }.getOrPut(id) {
              ModifierHashEntry(hashes, WeakReference(ComposeReflection.childrenOf(layoutInfo)))
            }
            val previousHashes = entry.hashes
            val unchanged = previousHashes == hashes
            if (!unchanged) {
              val log = mapper.logger
              if (log.isEnabled(1)) {
                // Report only when an existing modifier's hash differs.
                val count = previousHashes.size
                var index = 0
                while (index < count) {
                  if (index < hashes.size && previousHashes[index] == hashes[index]) {
                    index++
                    continue
                  }
                  log.debug(
                      "Modifier hash changed for node: $id, layoutInfo: $layoutInfo, modifiers: ${modifierInfo.map { it.modifier }} "
                  )
                  break
                }
              }
            }
            val children = entry.children
            if (!unchanged) {
              // Only the hash list is replaced on a change, and the weak children reference from
              // the first visit is reused.
              cached.getOrPut(rootId) { LinkedHashMap() }[id] = ModifierHashEntry(hashes, children)
            }
            // The modifier node chain is read through reflection.
            val nodeChain = try {
              ComposeReflection.nodesField.value?.get(layoutInfo)
            } catch (e: Throwable) {
              null
            }
            val head = if (nodeChain != null) {
              try {
                ComposeReflection.headField.value?.get(nodeChain) as? Modifier.Node
              } catch (e: Throwable) {
                null
              }
            } else {
              null
            }
            val modifierNodes = generateSequence(head) { ComposeReflection.childOf(it) }.toList()
            var hasDrawNode = false
            // zip stops at the shorter list, so modifier entries beyond the reflected node chain
            // get no pairing.
            val drawEntries = entries.zip(modifierNodes) { modifierEntry, modifierNode ->
              val drawNode = ComposeSemanticsMapper.drawNodeOf(modifierNode)
              if (drawNode != null) {
                hasDrawNode = true
              }
              ModifierWithNode(modifierEntry, drawNode)
            }
            if (hasDrawNode) {
              val nodeId = semanticsNode.id
              val nodeName = semanticsNode.name
              val density = layoutInfo.density
              val layoutDirection = layoutInfo.layoutDirection
              val origin = modifierBounds.topLeft
              val width = semanticsNode.width
              val height = semanticsNode.height
              val parentAlpha = parent.alpha
              val spec = ComposeDrawSpec(nodeName, width, height, density, layoutDirection, origin, drawEntries, parentAlpha)
              val rendererCache = ids.rendererCache
              var renderer = rendererCache.h(nodeId) as? ComposeRenderer
              // A new renderer is built when none is cached, the size differs or the modifier
              // hashes changed. The mask level defaults to LIGHT.
              if (renderer == null || renderer.width != width || renderer.height != height || !unchanged) {
                val level = ids.config.maskLevel ?: MaskLevel.LIGHT
                renderer = ComposeRenderer(spec, level, ids.logger)
                rendererCache.l(nodeId, renderer)
              }
              semanticsNode.renderSlot.renderer = renderer
            }
            // If the weakly held children were collected, get returns null and no Compose children
            // are queued.
            val childVector = children.get() as MutableVector<*>?
            val childNodes = if (childVector != null) {
              Array(childVector.size) { index ->
                ComposeHierarchyNode(childVector[index] as LayoutInfo, semanticsNode, node.rootId, childOffset)
              }.toList()
            } else {
              emptyList()
            }
            Pair(semanticsNode, childNodes)
          } else {
            // A layout hosting an Android view continues traversal into that view, with this node
            // as its parent.
            Pair(semanticsNode, listOf(AndroidHierarchyNode(interopView, semanticsNode)))
          }
        } else {
          SemanticsResults.EMPTY
        }
      }
    }
    val semanticsNode = result.first
    // Appending at the tail keeps the traversal breadth-first across calls.
    queue.addAll(result.second)
    return semanticsNode
  }
}
