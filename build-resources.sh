#!/usr/bin/env bash
# Run by Maven (generate-sources): unzips the AARs that maven-dependency-plugin copied to
# $T/aars, puts their classes into $T/classes, compiles the app's resources with every AAR's
# resources as overlays through Debian's aapt, writes R for the app, the ad library and each AAR
# package, and tells Robolectric where the manifest and the resource APK are.
set -euo pipefail
T=${1:-target}
top=$(cd "$(dirname "$0")" && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

x=$T/aar-x
rm -rf "$x" "$T/generated-sources/r"
mkdir -p "$x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

overlays=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$x/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not read some aapt2-only syntax.
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g'
    overlays+=(-S "$d/res")
  fi
done

assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${overlays[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages com.zenredex.apex.ok.google.adlibrary \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.apk"

# One small R per AAR package, with the symbols that AAR names, valued from the app's R.txt.
python3 - "$T" "$x" <<'EOF'
import os, re, sys
T, x = sys.argv[1], sys.argv[2]
final = {}
for line in open(os.path.join(T, 'R.txt')):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    final[(typ, name)] = (kind, val)
done = set()
for d in sorted(os.listdir(x)):
    rtxt, man = os.path.join(x, d, 'R.txt'), os.path.join(x, d, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.isfile(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if pkg in done or pkg in ('com.hd.wallpapers.hdwallpaperworld', 'com.zenredex.apex.ok.google.adlibrary'):
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            types.setdefault(parts[1], []).append(parts[2])
    out = ['package %s;' % pkg, 'public final class R {']
    for typ, names in types.items():
        out.append('  public static final class %s {' % typ)
        for n in names:
            kind, val = final[(typ, n)]
            out.append('    public static %s %s = %s;' % (kind, n, val.replace('{', 'new int[]{')))
        out.append('  }')
    out.append('}')
    p = os.path.join(T, 'generated-sources', 'r', *pkg.split('.'))
    os.makedirs(p, exist_ok=True)
    open(os.path.join(p, 'R.java'), 'w').write('\n'.join(out) + '\n')
EOF

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.apk
android_custom_package=com.hd.wallpapers.hdwallpaperworld
EOF
