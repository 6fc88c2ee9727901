#!/usr/bin/env bash
# Build step, run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin fetched
# into target/aars (classes onto the class path in target/classes), runs Debian's aapt over the app's
# res and the AARs' res (R for every package the code imports, and the resource apk Robolectric loads),
# and lays out in target/src the sources that compile: src/main/java less build/excluded.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.privovik.squire:com.privovik.common:com.privovik.common.presentation:com.privovik.squireui:com.privovik.resources:com.privovik.alerts:com.privovik.splash:com.privovik.take_photo:com.privovik.squire.android
rm -rf $T/aar $T/res-libs $T/src $T/generated-sources/r
mkdir -p $T/classes $T/aar $T/res-libs $T/src $T/generated-sources/r $T/test-config/com/android/tools

packages=$APP_PACKAGES
res_args=(-S src/main/res)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  # Kotlin finds a library's top-level functions (core-ktx, the adapterdelegates DSL) through its module file
  [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads what aapt2 takes: ids referenced before they are declared, <id> tags, and format on android: attrs;
    # android:lStar (API 31, core >= 1.6's colour state lists) is unknown to its framework
    cp -r "$dir/res" $T/res-libs/$name
    find $T/res-libs/$name -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    find $T/res-libs/$name -path '*/values*/*.xml' -exec sed -i -E '/<attr [^>]*name="android:/ s/ format="[^"]*"//; s/<id name=/<item type="id" name=/; /<attr name="android:lStar"\/>/d' {} +
    # qualifiers newer than aapt's framework (API 29) name attributes it does not know
    find $T/res-libs/$name -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
    res_args+=(-S $T/res-libs/$name)
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$packages" -F $T/resources.ap_

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.privovik.squire
PROPS

# the sources that compile: every file of src/main/java that build/excluded.txt does not name
(cd src/main/java && find . -type f -printf '%P\n') | grep -vxF -f <(grep -v '^#' build/excluded.txt | sed '/^$/d') |
  (cd src/main/java && xargs -r cp -l --parents -t "$OLDPWD/$T/src")
